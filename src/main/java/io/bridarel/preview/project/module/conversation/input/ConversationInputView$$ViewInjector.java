/*
 * Binds eleven views of the conversation input layout to the package-visible fields of a
 * ConversationInputView, and clears them again. inject looks up each id in source with the
 * ButterKnife Finder and assigns the result to the field of the same name on the target. reset
 * sets those same eleven fields to null. ConversationInputView.init reaches this injector by
 * calling ButterKnife.inject(this) right after inflating its layout.
 */
package io.bridarel.preview.project.module.conversation.input;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ConversationInputView$$ViewInjector<T extends ConversationInputView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_input_container, "field 'rl_input_container'");
    target.rl_input_container = finder.castView(view, R.id.rl_input_container, "field 'rl_input_container'");
    // v_top_line and v_top_line_et_main are declared as plain View, so the found view is stored
    // directly with no castView step. The other nine lookups narrow the view to their field's
    // declared type and fail with the field description on a mismatch.
    view = finder.findRequiredView(source, R.id.v_top_line, "field 'v_top_line'");
    target.v_top_line = view;
    view = finder.findRequiredView(source, R.id.v_top_line_et_main, "field 'v_top_line_et_main'");
    target.v_top_line_et_main = view;
    view = finder.findRequiredView(source, R.id.ll_input_selection, "field 'll_input_selection'");
    target.ll_input_selection = finder.castView(view, R.id.ll_input_selection, "field 'll_input_selection'");
    view = finder.findRequiredView(source, R.id.iv_input_selection_text, "field 'iv_input_selection_text'");
    target.iv_input_selection_text = finder.castView(view, R.id.iv_input_selection_text, "field 'iv_input_selection_text'");
    view = finder.findRequiredView(source, R.id.rl_input, "field 'rl_input'");
    target.rl_input = finder.castView(view, R.id.rl_input, "field 'rl_input'");
    view = finder.findRequiredView(source, R.id.rl_et_main_container, "field 'rl_et_main_container'");
    target.rl_et_main_container = finder.castView(view, R.id.rl_et_main_container, "field 'rl_et_main_container'");
    view = finder.findRequiredView(source, R.id.et_main, "field 'et_main'");
    target.et_main = finder.castView(view, R.id.et_main, "field 'et_main'");
    view = finder.findRequiredView(source, R.id.iv_et_main, "field 'iv_et_main'");
    target.iv_et_main = finder.castView(view, R.id.iv_et_main, "field 'iv_et_main'");
    view = finder.findRequiredView(source, R.id.rl_iv_et_main, "field 'rl_iv_et_main'");
    target.rl_iv_et_main = finder.castView(view, R.id.rl_iv_et_main, "field 'rl_iv_et_main'");
    view = finder.findRequiredView(source, R.id.rl_input_keyboard, "field 'rl_input_keyboard'");
    target.rl_input_keyboard = finder.castView(view, R.id.rl_input_keyboard, "field 'rl_input_keyboard'");
  }

  /**
   * Nulls the fields in the same order inject filled them. It leaves the listener and
   * conversation-system fields of the target untouched.
   */
  @Override public void reset(T target) {
    target.rl_input_container = null;
    target.v_top_line = null;
    target.v_top_line_et_main = null;
    target.ll_input_selection = null;
    target.iv_input_selection_text = null;
    target.rl_input = null;
    target.rl_et_main_container = null;
    target.et_main = null;
    target.iv_et_main = null;
    target.rl_iv_et_main = null;
    target.rl_input_keyboard = null;
  }
}
