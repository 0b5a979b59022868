/*
 * Binds five views from a ProfileSurveyDetailTextFragment's layout to the fragment's fields, and
 * later clears them. inject looks up each view by resource id through the ButterKnife finder,
 * which fails if the view is missing, then casts it to the field's type. reset nulls the same
 * fields, so it belongs after inject once the views are no longer in use.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

public class ProfileSurveyDetailTextFragment$$ViewInjector<T extends ProfileSurveyDetailTextFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only the description that appears in the error if the id is absent
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'");
    target.tv_header = (TextView) finder.castView(view, R.id.tv_header, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'");
    target.tv_subheader = (TextView) finder.castView(view, R.id.tv_subheader, "field 'tv_subheader'");
    view = finder.findRequiredView(source, R.id.fab_continue, "field 'fab_continue'");
    target.fab_continue = (FloatingActionButton) finder.castView(view, R.id.fab_continue, "field 'fab_continue'");
    view = finder.findRequiredView(source, R.id.met_text, "field 'met_text'");
    target.met_text = (MaterialEditText) finder.castView(view, R.id.met_text, "field 'met_text'");
    view = finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'");
    target.cpb_loading = (CircularProgressBar) finder.castView(view, R.id.cpb_loading, "field 'cpb_loading'");
  }

  /**
   * Clears every field that inject assigned, so the fragment stops holding references to the
   * views.
   */
  @Override public void reset(T target) {
    target.tv_header = null;
    target.tv_subheader = null;
    target.fab_continue = null;
    target.met_text = null;
    target.cpb_loading = null;
  }
}
