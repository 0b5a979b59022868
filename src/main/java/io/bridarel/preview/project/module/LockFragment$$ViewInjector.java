/*
 * Binds the four views that LockFragment marks with @InjectView from an inflated layout into the
 * fragment's fields, and clears them again. ButterKnife.inject in LockFragment.onCreateView
 * dispatches here, so this must run before any of those fields are used.
 */
package io.bridarel.preview.project.module;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class LockFragment$$ViewInjector<T extends LockFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is missing from the
    // layout, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.toolbar_lock, "field 'toolbar_lock'");
    target.toolbar_lock = finder.castView(view, R.id.toolbar_lock, "field 'toolbar_lock'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
  }

  /**
   * Nulls every bound field so the fragment holds no views after they are torn down.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.tv_message = null;
    target.toolbar_lock = null;
    target.rl_root = null;
  }
}
