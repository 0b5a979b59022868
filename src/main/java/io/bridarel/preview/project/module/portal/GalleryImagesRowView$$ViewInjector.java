/*
 * Binds five child views of a GalleryImagesRowView to its fields and later clears them. inject
 * looks up each ID in source through ButterKnife's Finder and casts the view it finds to the type
 * of the matching field. reset then sets those same five fields back to null so the row no longer
 * holds its views.
 */
package io.bridarel.preview.project.module.portal;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class GalleryImagesRowView$$ViewInjector<T extends io.bridarel.preview.project.module.portal.GalleryImagesRowView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field if the ID is absent from
    // source, so every ID here must exist in the row's layout.
    view = finder.findRequiredView(source, R.id.tv_gallery_images_header, "field 'tv_gallery_images_header'");
    target.tv_gallery_images_header = finder.castView(view, R.id.tv_gallery_images_header, "field 'tv_gallery_images_header'");
    view = finder.findRequiredView(source, R.id.tv_gallery_images_subheader, "field 'tv_gallery_images_subheader'");
    target.tv_gallery_images_subheader = finder.castView(view, R.id.tv_gallery_images_subheader, "field 'tv_gallery_images_subheader'");
    view = finder.findRequiredView(source, R.id.rl_gallery_images_header_container, "field 'rl_gallery_images_header_container'");
    target.rl_gallery_images_header_container = finder.castView(view, R.id.rl_gallery_images_header_container, "field 'rl_gallery_images_header_container'");
    view = finder.findRequiredView(source, R.id.agv_gallery_images, "field 'agv_gallery_images'");
    target.agv_gallery_images = finder.castView(view, R.id.agv_gallery_images, "field 'agv_gallery_images'");
    view = finder.findRequiredView(source, R.id.iv_background_image, "field 'iv_background_image'");
    target.iv_background_image = finder.castView(view, R.id.iv_background_image, "field 'iv_background_image'");
  }

  /**
   * This must clear exactly the fields that inject sets, so a field added to one method also has
   * to be added to the other.
   */
  @Override public void reset(T target) {
    target.tv_gallery_images_header = null;
    target.tv_gallery_images_subheader = null;
    target.rl_gallery_images_header_container = null;
    target.agv_gallery_images = null;
    target.iv_background_image = null;
  }
}
