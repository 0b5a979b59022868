/*
 * Fills the name text and icon fields of a ModuleView from the views inflated into it, and sets
 * them back to null on reset. ModuleView.init calls ButterKnife.inject after inflating its
 * template, and that call lands here, so both IDs must be present in the template or inject
 * throws.
 */
package io.bridarel.preview.project.module.portal;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ModuleView$$ViewInjector<T extends io.bridarel.preview.project.module.portal.ModuleView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_module_view_name, "field 'tv_module_view_name'");
    target.tv_module_view_name = finder.castView(view, R.id.tv_module_view_name, "field 'tv_module_view_name'");
    view = finder.findRequiredView(source, R.id.iv_module_view_icon, "field 'iv_module_view_icon'");
    target.iv_module_view_icon = finder.castView(view, R.id.iv_module_view_icon, "field 'iv_module_view_icon'");
  }

  @Override public void reset(T target) {
    target.tv_module_view_name = null;
    target.iv_module_view_icon = null;
  }
}
