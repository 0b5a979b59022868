/*
 * Binds seven views from the survey activity's layout to fields of the target by resource id, and
 * clears those fields again on reset. inject fills each field from the source through the finder,
 * and reset sets the same seven fields to null. A target's fields therefore hold views only
 * between an inject call and the next reset.
 */
package io.bridarel.preview.main.profile.survey;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

// Generated code from Butter Knife. Do not modify!
public class ProfileSurveyActivity$$ViewInjector<T extends io.bridarel.preview.main.profile.survey.ProfileSurveyActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids stops injection with
   * an error that names the field through the quoted description, rather than leaving the field
   * null. castView then converts the found view to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nsvp_main, "field 'nsvp_main'");
    target.nsvp_main = finder.castView(view, R.id.nsvp_main, "field 'nsvp_main'");
    view = finder.findRequiredView(source, R.id.rl_top_container, "field 'rl_top_container'");
    target.rl_top_container = finder.castView(view, R.id.rl_top_container, "field 'rl_top_container'");
    view = finder.findRequiredView(source, R.id.rl_bottom_container, "field 'rl_bottom_container'");
    target.rl_bottom_container = finder.castView(view, R.id.rl_bottom_container, "field 'rl_bottom_container'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'iv_background'");
    target.iv_background = finder.castView(view, R.id.iv_background, "field 'iv_background'");
    view = finder.findRequiredView(source, R.id.fab_continue, "field 'fab_continue'");
    target.fab_continue = finder.castView(view, R.id.fab_continue, "field 'fab_continue'");
    view = finder.findRequiredView(source, R.id.rcpb_main, "field 'rcpb_main'");
    target.rcpb_main = finder.castView(view, R.id.rcpb_main, "field 'rcpb_main'");
  }

  /**
   * Drops every view reference set by inject so the target no longer holds the views; code must
   * not use these fields after this until inject runs again.
   */
  @Override public void reset(T target) {
    target.nsvp_main = null;
    target.rl_top_container = null;
    target.rl_bottom_container = null;
    target.rl_root = null;
    target.iv_background = null;
    target.fab_continue = null;
    target.rcpb_main = null;
  }
}
