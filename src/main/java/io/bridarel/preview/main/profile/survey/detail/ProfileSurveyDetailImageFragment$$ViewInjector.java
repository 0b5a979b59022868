/*
 * Binds fourteen view fields of a ProfileSurveyDetailImageFragment to views looked up by resource
 * id, and clears them again. ButterKnife calls inject with a Finder and a source object the Finder
 * searches, filling each field, and reset to set every field back to null. The fragment's code
 * must not read these fields before inject runs or after reset. The views cover a header and
 * subheader, a continue button, an image frame, upload and progress controls, and remove-picture
 * controls.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melnykov.fab.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

/**
 * The type bound T extends the fragment, so each assignment type-checks against the fragment's
 * declared view fields.
 */
public class ProfileSurveyDetailImageFragment$$ViewInjector<T extends ProfileSurveyDetailImageFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field is filled in two steps: findRequiredView looks the id up in source and fails,
   * naming the quoted description, if it is absent, then castView converts the View to the field's
   * declared type. The single view local is reused for every pair.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only feeds error messages, so it should match the field being assigned.
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'");
    target.tv_subheader = finder.castView(view, R.id.tv_subheader, "field 'tv_subheader'");
    view = finder.findRequiredView(source, R.id.fab_continue, "field 'fab_continue'");
    target.fab_continue = finder.castView(view, R.id.fab_continue, "field 'fab_continue'");
    view = finder.findRequiredView(source, R.id.rl_image_frame, "field 'rl_image_frame'");
    target.rl_image_frame = finder.castView(view, R.id.rl_image_frame, "field 'rl_image_frame'");
    view = finder.findRequiredView(source, R.id.riv_uploaded_image, "field 'riv_uploaded_image'");
    target.riv_uploaded_image = finder.castView(view, R.id.riv_uploaded_image, "field 'riv_uploaded_image'");
    view = finder.findRequiredView(source, R.id.rl_upload_image_button, "field 'rl_upload_image_button'");
    target.rl_upload_image_button = finder.castView(view, R.id.rl_upload_image_button, "field 'rl_upload_image_button'");
    view = finder.findRequiredView(source, R.id.iv_plus, "field 'iv_plus'");
    target.iv_plus = finder.castView(view, R.id.iv_plus, "field 'iv_plus'");
    view = finder.findRequiredView(source, R.id.tv_tap_here, "field 'tv_tap_here'");
    target.tv_tap_here = finder.castView(view, R.id.tv_tap_here, "field 'tv_tap_here'");
    view = finder.findRequiredView(source, R.id.rl_uploading_progressbar_container, "field 'rl_uploading_progressbar_container'");
    target.rl_uploading_progressbar_container = finder.castView(view, R.id.rl_uploading_progressbar_container, "field 'rl_uploading_progressbar_container'");
    view = finder.findRequiredView(source, R.id.cpb_uploading, "field 'cpb_uploading'");
    target.cpb_uploading = finder.castView(view, R.id.cpb_uploading, "field 'cpb_uploading'");
    view = finder.findRequiredView(source, R.id.tv_uploading_message, "field 'tv_uploading_message'");
    target.tv_uploading_message = finder.castView(view, R.id.tv_uploading_message, "field 'tv_uploading_message'");
    // None of these bindings is optional, so every id, including the three remove-picture ones,
    // must exist in the searched hierarchy.
    view = finder.findRequiredView(source, R.id.rl_remove_picture, "field 'rl_remove_picture'");
    target.rl_remove_picture = finder.castView(view, R.id.rl_remove_picture, "field 'rl_remove_picture'");
    view = finder.findRequiredView(source, R.id.iv_remove_picture, "field 'iv_remove_picture'");
    target.iv_remove_picture = finder.castView(view, R.id.iv_remove_picture, "field 'iv_remove_picture'");
    view = finder.findRequiredView(source, R.id.tv_remove_picture, "field 'tv_remove_picture'");
    target.tv_remove_picture = finder.castView(view, R.id.tv_remove_picture, "field 'tv_remove_picture'");
  }

  /**
   * Nulls the same fourteen fields that inject sets, dropping the fragment's references to the
   * views without changing the views themselves.
   */
  @Override public void reset(T target) {
    target.tv_header = null;
    target.tv_subheader = null;
    target.fab_continue = null;
    target.rl_image_frame = null;
    target.riv_uploaded_image = null;
    target.rl_upload_image_button = null;
    target.iv_plus = null;
    target.tv_tap_here = null;
    target.rl_uploading_progressbar_container = null;
    target.cpb_uploading = null;
    target.tv_uploading_message = null;
    target.rl_remove_picture = null;
    target.iv_remove_picture = null;
    target.tv_remove_picture = null;
  }
}
