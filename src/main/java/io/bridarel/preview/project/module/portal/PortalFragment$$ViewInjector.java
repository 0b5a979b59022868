/*
 * Binds the views of a PortalFragment's layout to its fields by resource id, and unbinds them.
 * inject looks up each required view in source through the Finder and casts it to the field's
 * type. The Finder reports an error naming the field if a view is missing. reset sets the same
 * five fields back to null.
 */
package io.bridarel.preview.project.module.portal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import io.bridarel.preview.R;

public class PortalFragment$$ViewInjector<T extends io.bridarel.preview.project.module.portal.PortalFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = (LinearLayout) finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = (View) finder.findRequiredView(source, R.id.rl_parallax_container, "field 'rl_parallax_container'");
    target.rl_parallax_container = (RelativeLayout) finder.castView(view, R.id.rl_parallax_container, "field 'rl_parallax_container'");
    // v_anchor is declared as a plain View, so it is assigned directly and needs no castView step.
    target.v_anchor = (View) finder.findRequiredView(source, R.id.v_anchor, "field 'v_anchor'");
    view = (View) finder.findRequiredView(source, R.id.osv_main, "field 'osv_main'");
    target.osv_main = (ObservableScrollView) finder.castView(view, R.id.osv_main, "field 'osv_main'");
    view = (View) finder.findRequiredView(source, R.id.toolbar_portal, "field 'toolbar_portal'");
    target.toolbar_portal = (Toolbar) finder.castView(view, R.id.toolbar_portal, "field 'toolbar_portal'");
  }

  /**
   * After this runs, the target holds no references to the views bound in inject.
   */
  @Override public void reset(T target) {
    target.ll_main = null;
    target.rl_parallax_container = null;
    target.v_anchor = null;
    target.osv_main = null;
    target.toolbar_portal = null;
  }
}
