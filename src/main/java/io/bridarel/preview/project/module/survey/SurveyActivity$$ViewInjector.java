/*
 * Binds the views of a survey screen to fields of a SurveyActivity and later clears them. inject
 * walks fourteen view ids in a fixed order. For each id it asks the Finder for a required view in
 * source, casts it to the field's declared type and stores it on target. reset nulls the same
 * fields, so it belongs after inject, once the views are no longer needed.
 */
package io.bridarel.preview.project.module.survey;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import io.bridarel.preview.R;

// Code Generated from Butter Knife.  Do not modify!
public class SurveyActivity$$ViewInjector<T extends io.bridarel.preview.project.module.survey.SurveyActivity> implements ButterKnife.Injector<T> {
  /**
   * source is passed unchanged to every lookup, and target receives the results, so the target's
   * fields must be non-private to be assigned from this class in the same package.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch reference is reused for every lookup and only holds a view between the find
    // and the cast.
    View view;
    // The quoted field description goes into Butter Knife's error message if this id is absent,
    // because the lookup is required rather than optional.
    view = (View) finder.findRequiredView(source, R.id.rl_initial_frame, "field 'rl_initial_frame'");
    target.rl_initial_frame = (RelativeLayout) finder.castView(view, R.id.rl_initial_frame, "field 'rl_initial_frame'");
    view = (View) finder.findRequiredView(source, R.id.rl_survey_frame, "field 'rl_survey_frame'");
    target.rl_survey_frame = (RelativeLayout) finder.castView(view, R.id.rl_survey_frame, "field 'rl_survey_frame'");
    view = (View) finder.findRequiredView(source, R.id.rl_final_frame, "field 'rl_final_frame'");
    target.rl_final_frame = (RelativeLayout) finder.castView(view, R.id.rl_final_frame, "field 'rl_final_frame'");
    view = (View) finder.findRequiredView(source, R.id.rl_main_container, "field 'rl_main_container'");
    target.rl_main_container = (RelativeLayout) finder.castView(view, R.id.rl_main_container, "field 'rl_main_container'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = (TextView) finder.castView(view, R.id.tv_description, "field 'tv_description'");
    view = (View) finder.findRequiredView(source, R.id.tv_preview_info, "field 'tv_preview_info'");
    target.tv_preview_info = (TextView) finder.castView(view, R.id.tv_preview_info, "field 'tv_preview_info'");
    // The view at b_start is stored as a TextView, so the cast accepts any TextView subclass,
    // Button included.
    view = (View) finder.findRequiredView(source, R.id.b_start, "field 'b_start'");
    target.b_start = (TextView) finder.castView(view, R.id.b_start, "field 'b_start'");
    view = (View) finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
    target.tv_progress = (TextView) finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
    // This field has the third-party RoundCornerProgressBar type, so the layout view at this id
    // must be of that class or castView fails.
    view = (View) finder.findRequiredView(source, R.id.rcpb_progress, "field 'rcpb_progress'");
    target.rcpb_progress = (RoundCornerProgressBar) finder.castView(view, R.id.rcpb_progress, "field 'rcpb_progress'");
    view = (View) finder.findRequiredView(source, R.id.b_continue, "field 'b_continue'");
    target.b_continue = (TextView) finder.castView(view, R.id.b_continue, "field 'b_continue'");
    view = (View) finder.findRequiredView(source, R.id.tv_thank_you, "field 'tv_thank_you'");
    target.tv_thank_you = (TextView) finder.castView(view, R.id.tv_thank_you, "field 'tv_thank_you'");
    view = (View) finder.findRequiredView(source, R.id.tv_ending_message, "field 'tv_ending_message'");
    target.tv_ending_message = (TextView) finder.castView(view, R.id.tv_ending_message, "field 'tv_ending_message'");
    // b_finish is the only field cast to Button rather than TextView.
    view = (View) finder.findRequiredView(source, R.id.b_finish, "field 'b_finish'");
    target.b_finish = (Button) finder.castView(view, R.id.b_finish, "field 'b_finish'");
  }

  /**
   * Sets every field bound by inject back to null, dropping the activity's references to the
   * views; it needs no Finder or source.
   */
  @Override public void reset(T target) {
    target.rl_initial_frame = null;
    target.rl_survey_frame = null;
    target.rl_final_frame = null;
    target.rl_main_container = null;
    target.tv_name = null;
    target.tv_description = null;
    target.tv_preview_info = null;
    target.b_start = null;
    target.tv_progress = null;
    target.rcpb_progress = null;
    target.b_continue = null;
    target.tv_thank_you = null;
    target.tv_ending_message = null;
    target.b_finish = null;
  }
}
