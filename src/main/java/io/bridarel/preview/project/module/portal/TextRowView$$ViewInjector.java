/*
 * Binds the tv_text TextView of a TextRowView by id; the Finder reports an error if the view is
 * missing. reset clears the field to null again.
 */
package io.bridarel.preview.project.module.portal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class TextRowView$$ViewInjector<T extends io.bridarel.preview.project.module.portal.TextRowView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = (TextView) finder.castView(view, R.id.tv_text, "field 'tv_text'");
  }

  @Override public void reset(T target) {
    target.tv_text = null;
  }
}
