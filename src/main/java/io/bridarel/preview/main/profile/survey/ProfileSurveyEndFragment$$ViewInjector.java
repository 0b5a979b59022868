/*
 * Binds the end fragment's header, subheader and done-button views to its fields by resource id,
 * and nulls the same three fields on reset, so they are only valid between those two calls.
 */
package io.bridarel.preview.main.profile.survey;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

// Generated code from Butter Knife. Do not modify!
public class ProfileSurveyEndFragment$$ViewInjector<T extends io.bridarel.preview.main.profile.survey.ProfileSurveyEndFragment> implements ButterKnife.Injector<T> {
  /**
   * The same required lookup and typed cast applies to each of the three ids, so a missing or
   * wrongly typed view stops injection with an error naming that field.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'");
    target.tv_subheader = finder.castView(view, R.id.tv_subheader, "field 'tv_subheader'");
    view = finder.findRequiredView(source, R.id.fab_done, "field 'fab_done'");
    target.fab_done = finder.castView(view, R.id.fab_done, "field 'fab_done'");
  }

  @Override public void reset(T target) {
    target.tv_header = null;
    target.tv_subheader = null;
    target.fab_done = null;
  }
}
