/*
 * Binds the three view fields of ProjectContainerActivity to views found by id in the given
 * source, and clears those fields again on reset.
 */
package io.bridarel.preview.projectcontainer;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ProjectContainerActivity$$ViewInjector<T extends ProjectContainerActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls looks a view up by id, then casts it to the field's type; the quoted text
   * names the field in the error raised when the view is missing.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.rv_project_list, "field 'rv_project_list'");
    target.rv_project_list = finder.castView(view, R.id.rv_project_list, "field 'rv_project_list'");
    view = finder.findRequiredView(source, R.id.tb_project_container, "field 'tb_project_container'");
    target.tb_project_container = finder.castView(view, R.id.tb_project_container, "field 'tb_project_container'");
  }

  /**
   * Nulling the fields keeps the target from holding on to views after it is unbound.
   */
  @Override public void reset(T target) {
    target.rl_root = null;
    target.rv_project_list = null;
    target.tb_project_container = null;
  }
}
