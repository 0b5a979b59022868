/*
 * Connects ten views of a CheckInLocationView layout to fields of the target, from the root and
 * banner down to the check-in button and its circular progress bar, and clears them in reset.
 * inject and reset cover the same ten fields, so a field added to one must be added to the other,
 * or reset would leave a view reference behind.
 */
package io.bridarel.preview.project.module.checkin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

public class CheckInLocationView$$ViewInjector<T extends io.bridarel.preview.project.module.checkin.CheckInLocationView> implements ButterKnife.Injector<T> {
  /**
   * The one local view is reused for each id: it holds the raw lookup, and the cast result goes
   * into the field. A missing id or a mismatched type stops injection at that point with a message
   * naming the field.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = (View) finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = (RelativeLayout) finder.castView(view, R.id.rl_container, "field 'rl_container'");
    view = (View) finder.findRequiredView(source, R.id.iv_location_banner, "field 'iv_location_banner'");
    target.iv_location_banner = (ImageView) finder.castView(view, R.id.iv_location_banner, "field 'iv_location_banner'");
    view = (View) finder.findRequiredView(source, R.id.rl_inner_container, "field 'rl_inner_container'");
    target.rl_inner_container = (RelativeLayout) finder.castView(view, R.id.rl_inner_container, "field 'rl_inner_container'");
    // riv_location_icon is cast to RoundedImageView and cpb_check_in to CircularProgressBar, so
    // the layout must use those classes for these ids, not a plain ImageView or ProgressBar.
    view = (View) finder.findRequiredView(source, R.id.riv_location_icon, "field 'riv_location_icon'");
    target.riv_location_icon = (RoundedImageView) finder.castView(view, R.id.riv_location_icon, "field 'riv_location_icon'");
    view = (View) finder.findRequiredView(source, R.id.tv_location_name, "field 'tv_location_name'");
    target.tv_location_name = (TextView) finder.castView(view, R.id.tv_location_name, "field 'tv_location_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_location_description, "field 'tv_location_description'");
    target.tv_location_description = (TextView) finder.castView(view, R.id.tv_location_description, "field 'tv_location_description'");
    view = (View) finder.findRequiredView(source, R.id.rl_check_in_button, "field 'rl_check_in_button'");
    target.rl_check_in_button = (RelativeLayout) finder.castView(view, R.id.rl_check_in_button, "field 'rl_check_in_button'");
    view = (View) finder.findRequiredView(source, R.id.tv_check_in_button, "field 'tv_check_in_button'");
    target.tv_check_in_button = (TextView) finder.castView(view, R.id.tv_check_in_button, "field 'tv_check_in_button'");
    view = (View) finder.findRequiredView(source, R.id.cpb_check_in, "field 'cpb_check_in'");
    target.cpb_check_in = (CircularProgressBar) finder.castView(view, R.id.cpb_check_in, "field 'cpb_check_in'");
  }

  /**
   * Nulls every field that inject sets, in the same order, so the target no longer holds the views
   * after this call.
   */
  @Override public void reset(T target) {
    target.rl_root = null;
    target.rl_container = null;
    target.iv_location_banner = null;
    target.rl_inner_container = null;
    target.riv_location_icon = null;
    target.tv_location_name = null;
    target.tv_location_description = null;
    target.rl_check_in_button = null;
    target.tv_check_in_button = null;
    target.cpb_check_in = null;
  }
}
