/*
 * Binds the single gv_module_header view of a ModuleHeaderRowView to its field on inject and
 * clears it on reset. If that ID is missing, inject throws an exception naming the field.
 */
package io.bridarel.preview.project.module.portal;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ModuleHeaderRowView$$ViewInjector<T extends io.bridarel.preview.project.module.portal.ModuleHeaderRowView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_module_header, "field 'gv_module_header'");
    target.gv_module_header = finder.castView(view, R.id.gv_module_header, "field 'gv_module_header'");
  }

  @Override public void reset(T target) {
    target.gv_module_header = null;
  }
}
