/*
 * Binds views from the profile edit screen's layout to fields of a ProfileEditActivity, and clears
 * them again. inject looks up each id in the source through the finder, casts the result to the
 * field's type and stores it on the target. reset sets the same seven fields back to null. inject
 * must run before the fields are used, and reset once the views are no longer needed.
 */
package io.bridarel.preview.main.profile.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ProfileEditActivity$$ViewInjector<T extends ProfileEditActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.rv_profile_edit, "field 'rv_profile_edit'");
    target.rv_profile_edit = finder.castView(view, R.id.rv_profile_edit, "field 'rv_profile_edit'");
    view = finder.findRequiredView(source, R.id.tv_profile_edit_header, "field 'tv_profile_edit_header'");
    target.tv_profile_edit_header = finder.castView(view, R.id.tv_profile_edit_header, "field 'tv_profile_edit_header'");
    view = finder.findRequiredView(source, R.id.tv_profile_edit_subheader, "field 'tv_profile_edit_subheader'");
    target.tv_profile_edit_subheader = finder.castView(view, R.id.tv_profile_edit_subheader, "field 'tv_profile_edit_subheader'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'iv_background'");
    target.iv_background = finder.castView(view, R.id.iv_background, "field 'iv_background'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.fl_fragment_container, "field 'fl_fragment_container'");
    target.fl_fragment_container = finder.castView(view, R.id.fl_fragment_container, "field 'fl_fragment_container'");
    // The mask is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.v_mask, "field 'v_mask'");
    target.v_mask = view;
  }

  /**
   * Drops every reference that inject set, so the target no longer holds the views.
   */
  @Override public void reset(T target) {
    target.rv_profile_edit = null;
    target.tv_profile_edit_header = null;
    target.tv_profile_edit_subheader = null;
    target.iv_background = null;
    target.rl_root = null;
    target.fl_fragment_container = null;
    target.v_mask = null;
  }
}
