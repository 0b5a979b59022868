/*
 * Binds four views of a CheckInFragment's layout to its fields and clears them again: inject looks
 * up each id in the source and casts it to the field's type, and reset nulls the same four fields.
 * Calling reset after inject drops the fragment's references to those views.
 */
package io.bridarel.preview.project.module.checkin;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class CheckInFragment$$ViewInjector<T extends io.bridarel.preview.project.module.checkin.CheckInFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a missing id or a view of the wrong type stops injection with a
   * message naming the field, and fields after it stay unset.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = (View) finder.findRequiredView(source, R.id.rl_frame_check_in, "field 'rl_frame_check_in'");
    target.rl_frame_check_in = (RelativeLayout) finder.castView(view, R.id.rl_frame_check_in, "field 'rl_frame_check_in'");
    view = (View) finder.findRequiredView(source, R.id.rl_frame_unsupported, "field 'rl_frame_unsupported'");
    target.rl_frame_unsupported = (RelativeLayout) finder.castView(view, R.id.rl_frame_unsupported, "field 'rl_frame_unsupported'");
    view = (View) finder.findRequiredView(source, R.id.tv_frame_unsupported, "field 'tv_frame_unsupported'");
    target.tv_frame_unsupported = (TextView) finder.castView(view, R.id.tv_frame_unsupported, "field 'tv_frame_unsupported'");
  }

  @Override public void reset(T target) {
    target.rl_root = null;
    target.rl_frame_check_in = null;
    target.rl_frame_unsupported = null;
    target.tv_frame_unsupported = null;
  }
}
