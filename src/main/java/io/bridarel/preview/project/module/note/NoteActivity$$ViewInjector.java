/*
 * Binds views found by resource id into nine fields of a NoteActivity, and later clears them
 * again. inject walks the ids in turn. It looks each one up with findRequiredView and, for typed
 * fields, converts it with castView before assigning it to the target. reset sets the same nine
 * fields back to null, so both methods must be kept in step when a field is added or removed.
 */
package io.bridarel.preview.project.module.note;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ObservableScrollView;

import io.bridarel.preview.R;

public class NoteActivity$$ViewInjector<T extends io.bridarel.preview.project.module.note.NoteActivity>
    implements ButterKnife.Injector<T> {
  /**
   * The finder searches the source for each view. The string passed with each id names the field,
   * so a missing or wrongly typed view can be reported against it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.rl_toolbar_activity_note, "field 'rl_toolbar_activity_note'");
    target.rl_toolbar_activity_note = finder.castView(view, R.id.rl_toolbar_activity_note, "field 'rl_toolbar_activity_note'");
    // For this field and for v_toolbar_line, the found view is stored as is, with no castView
    // conversion.
    view = finder.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.v_line = view;
    view = finder.findRequiredView(source, R.id.fab_edit_note, "field 'fab_edit_note'");
    target.fab_edit_note = finder.castView(view, R.id.fab_edit_note, "field 'fab_edit_note'");
    view = finder.findRequiredView(source, R.id.osv_note, "field 'osv_note'");
    target.osv_note = finder.castView(view, R.id.osv_note, "field 'osv_note'");
    view = finder.findRequiredView(source, R.id.iv_toolbar_activity_note_left_icon, "field 'iv_toolbar_activity_note_left_icon'");
    target.iv_toolbar_activity_note_left_icon = finder.castView(view, R.id.iv_toolbar_activity_note_left_icon, "field 'iv_toolbar_activity_note_left_icon'");
    view = finder.findRequiredView(source, R.id.v_toolbar_line, "field 'v_toolbar_line'");
    target.v_toolbar_line = view;
    view = finder.findRequiredView(source, R.id.iv_toolbar_activity_note_right_icon, "field 'iv_toolbar_activity_note_right_icon'");
    target.iv_toolbar_activity_note_right_icon = finder.castView(view, R.id.iv_toolbar_activity_note_right_icon, "field 'iv_toolbar_activity_note_right_icon'");
  }

  /**
   * Drops every reference that inject set, in the same order, so the target no longer holds its
   * views.
   */
  @Override public void reset(T target) {
    target.et_title = null;
    target.et_content = null;
    target.rl_toolbar_activity_note = null;
    target.v_line = null;
    target.fab_edit_note = null;
    target.osv_note = null;
    target.iv_toolbar_activity_note_left_icon = null;
    target.v_toolbar_line = null;
    target.iv_toolbar_activity_note_right_icon = null;
  }
}
