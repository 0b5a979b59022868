/*
 * Binds five views from a layout source onto the matching package-private fields of a
 * ConversationUserImageView, and clears those fields again. inject looks up each id with
 * findRequiredView and then casts it to the field's declared type; reset nulls the same five
 * fields.
 */
package io.bridarel.preview.project.module.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import io.bridarel.preview.R;

public class ConversationUserImageView$$ViewInjector<T extends ConversationUserImageView> implements ButterKnife.Injector<T> {
  /**
   * The quoted field names are passed so that a missing id or a wrong view type can be reported
   * against the field it was meant for. One local variable is reused for each of the five lookups.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_icon_container, "field 'rl_icon_container'");
    target.rl_icon_container = (RelativeLayout) finder.castView(view, R.id.rl_icon_container, "field 'rl_icon_container'");
    view = (View) finder.findRequiredView(source, R.id.rl_image_container, "field 'rl_image_container'");
    target.rl_image_container = (RelativeLayout) finder.castView(view, R.id.rl_image_container, "field 'rl_image_container'");
    view = (View) finder.findRequiredView(source, R.id.riv_image, "field 'riv_image'");
    target.riv_image = (RoundedImageView) finder.castView(view, R.id.riv_image, "field 'riv_image'");
    view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rl_root'");
  }

  /**
   * Only the field references are cleared; the views themselves stay in the hierarchy they were
   * found in.
   */
  @Override public void reset(T target) {
    target.rl_icon_container = null;
    target.rl_image_container = null;
    target.riv_image = null;
    target.iv_icon = null;
    target.rl_root = null;
  }
}
