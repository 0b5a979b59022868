/*
 * Binds the two container views of an ArticlePageFragment's layout to its fields and clears them
 * again. inject looks each id up in source through the finder and casts it, and reset sets both
 * fields to null, so the fields hold views only between those two calls.
 */
package io.bridarel.preview.project.module.customlist.row.article.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ArticlePageFragment$$ViewInjector<T extends io.bridarel.preview.project.module.customlist.row.article.page.ArticlePageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.rl_root_container, "field 'rl_root_container'");
    target.rl_root_container = (RelativeLayout) finder.castView(view, R.id.rl_root_container, "field 'rl_root_container'");
    view = finder.findRequiredView(source, R.id.ll_inner_container, "field 'll_inner_container'");
    target.ll_inner_container = (LinearLayout) finder.castView(view, R.id.ll_inner_container, "field 'll_inner_container'");
  }

  @Override public void reset(T target) {
    target.rl_root_container = null;
    target.ll_inner_container = null;
  }
}
