/*
 * Binds the gallery image screen's views onto the activity's fields, and clears them again,
 * through the ButterKnife injector contract. inject looks up each required view in source by its
 * resource id, casts it to the field's widget type and stores it on the target. It then gathers
 * ll_text and rl_bottom_container into the viewsToAnimate array. reset nulls every field that
 * inject set, so the activity holds no views after it runs.
 */
package io.bridarel.preview.project.module.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class GalleryImageActivity$$ViewInjector<T extends GalleryImageActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids fails here
   * rather than leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = (RelativeLayout) finder.castView(view, R.id.rl_container, "field 'rl_container'");
    view = finder.findRequiredView(source, R.id.rl_top_container, "field 'rl_top_container'");
    target.rl_top_container = (RelativeLayout) finder.castView(view, R.id.rl_top_container, "field 'rl_top_container'");
    view = finder.findRequiredView(source, R.id.rl_bottom_container, "field 'rl_bottom_container'");
    target.rl_bottom_container = (RelativeLayout) finder.castView(view, R.id.rl_bottom_container, "field 'rl_bottom_container'");
    // The field is iv_gallery_image but the view id is iv_gallery_item, the same id the
    // related-image rows use for their picture.
    view = finder.findRequiredView(source, R.id.iv_gallery_item, "field 'iv_gallery_image'");
    target.iv_gallery_image = (ImageView) finder.castView(view, R.id.iv_gallery_item, "field 'iv_gallery_image'");
    view = finder.findRequiredView(source, R.id.ll_text, "field 'll_text'");
    target.ll_text = (LinearLayout) finder.castView(view, R.id.ll_text, "field 'll_text'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = (TextView) finder.castView(view, R.id.tv_description, "field 'tv_description'");
    view = finder.findRequiredView(source, R.id.tv_description_header, "field 'tv_description_header'");
    target.tv_description_header = (TextView) finder.castView(view, R.id.tv_description_header, "field 'tv_description_header'");
    view = finder.findRequiredView(source, R.id.tv_related_images_header, "field 'tv_related_images_header'");
    target.tv_related_images_header = (TextView) finder.castView(view, R.id.tv_related_images_header, "field 'tv_related_images_header'");
    view = finder.findRequiredView(source, R.id.rl_related_images_container, "field 'rl_related_images_container'");
    target.rl_related_images_container = (RelativeLayout) finder.castView(view, R.id.rl_related_images_container, "field 'rl_related_images_container'");
    view = finder.findRequiredView(source, R.id.ll_links, "field 'll_links'");
    target.ll_links = (LinearLayout) finder.castView(view, R.id.ll_links, "field 'll_links'");
    // The array holds the same two views stored in ll_text and rl_bottom_container, looked up
    // again by id, in that order.
    target.viewsToAnimate = ButterKnife.Finder.arrayOf(
        finder.<View>findRequiredView(source, R.id.ll_text, "field 'viewsToAnimate'"),
        finder.<View>findRequiredView(source, R.id.rl_bottom_container, "field 'viewsToAnimate'"));
  }

  /**
   * Every field inject assigns, viewsToAnimate included, is set to null here, so a field added to
   * inject needs a matching line.
   */
  @Override public void reset(T target) {
    target.rl_container = null;
    target.rl_top_container = null;
    target.rl_bottom_container = null;
    target.iv_gallery_image = null;
    target.ll_text = null;
    target.tv_name = null;
    target.tv_description = null;
    target.tv_description_header = null;
    target.tv_related_images_header = null;
    target.rl_related_images_container = null;
    target.ll_links = null;
    target.viewsToAnimate = null;
  }
}
