/*
 * Butter Knife injector for DemoInitialActivity. It is called through ButterKnife.inject. inject
 * looks up each of the seven annotated views by id in the source, casts it to the field's type,
 * and assigns it straight to the activity's fields. reset sets the same seven fields back to null.
 * The fields must therefore be visible within the package.
 */
package io.bridarel.preview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.jorgecastilloprz.FABProgressCircle;
import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

// Generated code from Butter Knife. Do not modify!
public class DemoInitialActivity$$ViewInjector<T extends io.bridarel.preview.DemoInitialActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from the inflated layout, and the field
   * description string is used in that error message.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_instructions, "field 'tv_instructions'");
    target.tv_instructions = finder.castView(view, R.id.tv_instructions, "field 'tv_instructions'");
    view = finder.findRequiredView(source, R.id.met_code_input, "field 'met_code_input'");
    target.met_code_input = finder.castView(view, R.id.met_code_input, "field 'met_code_input'");
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tv_feedback'");
    target.tv_feedback = finder.castView(view, R.id.tv_feedback, "field 'tv_feedback'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tv_project_name'");
    target.tv_project_name = finder.castView(view, R.id.tv_project_name, "field 'tv_project_name'");
    view = finder.findRequiredView(source, R.id.fpc_continue, "field 'fpc_continue'");
    target.fpc_continue = finder.castView(view, R.id.fpc_continue, "field 'fpc_continue'");
    view = finder.findRequiredView(source, R.id.fab_continue, "field 'fab_continue'");
    target.fab_continue = finder.castView(view, R.id.fab_continue, "field 'fab_continue'");
  }

  /**
   * Clears every injected reference so the activity no longer holds its views.
   */
  @Override public void reset(T target) {
    target.tv_instructions = null;
    target.met_code_input = null;
    target.tv_feedback = null;
    target.tv_confirm = null;
    target.tv_project_name = null;
    target.fpc_continue = null;
    target.fab_continue = null;
  }
}
