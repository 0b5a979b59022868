/*
 * Binds the widgets of one booth list row to the fields of its view holder, and clears them again.
 * inject looks up each required view by resource id inside source, casts it to the field's widget
 * type and stores it on target. reset nulls the same eight fields. inject has to run before the
 * holder's fields are used, which the holder's constructor does through ButterKnife.inject.
 */
package io.bridarel.preview.project.module.booking.newbooking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class NewBookingItemListAdapter$BoothItemViewHolder$$ViewInjector<T extends NewBookingItemListAdapter.BoothItemViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails for any id that is absent from the row layout, and the quoted field
   * description is what ButterKnife puts in that error. castView likewise reports a view whose
   * type does not match the field it is assigned to.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local serves every lookup, because each view is stored on target right after its cast.
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = (RelativeLayout) finder.castView(view, R.id.rl_container, "field 'rl_container'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_short_description, "field 'tv_short_description'");
    target.tv_short_description = (TextView) finder.castView(view, R.id.tv_short_description, "field 'tv_short_description'");
    view = (View) finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = (ImageView) finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view = (View) finder.findRequiredView(source, R.id.ll_queue_indicator, "field 'll_queue_indicator'");
    target.ll_queue_indicator = (LinearLayout) finder.castView(view, R.id.ll_queue_indicator, "field 'll_queue_indicator'");
    view = (View) finder.findRequiredView(source, R.id.tv_queue_indicator, "field 'tv_queue_indicator'");
    target.tv_queue_indicator = (TextView) finder.castView(view, R.id.tv_queue_indicator, "field 'tv_queue_indicator'");
    view = (View) finder.findRequiredView(source, R.id.iv_queue_indicator, "field 'iv_queue_indicator'");
    target.iv_queue_indicator = (ImageView) finder.castView(view, R.id.iv_queue_indicator, "field 'iv_queue_indicator'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_position_in_queue, "field 'tv_user_position_in_queue'");
    target.tv_user_position_in_queue = (TextView) finder.castView(view, R.id.tv_user_position_in_queue, "field 'tv_user_position_in_queue'");
  }

  /**
   * Clears every field that inject sets, so the holder stops referencing the row's views; any use
   * of these fields before another inject would see null.
   */
  @Override public void reset(T target) {
    target.rl_container = null;
    target.tv_name = null;
    target.tv_short_description = null;
    target.iv_image = null;
    target.ll_queue_indicator = null;
    target.tv_queue_indicator = null;
    target.iv_queue_indicator = null;
    target.tv_user_position_in_queue = null;
  }
}
