/*
 * Binds the five views of one ProfileEditDetailAdapter row to the fields of its view holder, and
 * clears them again. inject finds each id inside the source through the finder and casts it to the
 * field's type before storing it. reset nulls the same five fields. The holder's fields are
 * therefore only valid between a call to inject and a call to reset.
 */
package io.bridarel.preview.main.profile.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ProfileEditDetailAdapter$ProfileEditDetailViewHolder$$ViewInjector<T extends ProfileEditDetailAdapter.ProfileEditDetailViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for each lookup. A missing id, or a view that does not match
    // the field's type, makes the finder fail with the quoted field name in its message.
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
    view = finder.findRequiredView(source, R.id.rl_profile_detail_value_container, "field 'rl_profile_detail_value_container'");
    target.rl_profile_detail_value_container = finder.castView(view, R.id.rl_profile_detail_value_container, "field 'rl_profile_detail_value_container'");
    view = finder.findRequiredView(source, R.id.tv_profile_detail_label, "field 'tv_profile_detail_label'");
    target.tv_profile_detail_label = finder.castView(view, R.id.tv_profile_detail_label, "field 'tv_profile_detail_label'");
    view = finder.findRequiredView(source, R.id.iv_edit_icon, "field 'iv_edit_icon'");
    target.iv_edit_icon = finder.castView(view, R.id.iv_edit_icon, "field 'iv_edit_icon'");
    view = finder.findRequiredView(source, R.id.rl_edit_icon_container, "field 'rl_edit_icon_container'");
    target.rl_edit_icon_container = finder.castView(view, R.id.rl_edit_icon_container, "field 'rl_edit_icon_container'");
  }

  /**
   * Nulls exactly the fields inject assigned, so the holder stops referencing the row's views.
   */
  @Override public void reset(T target) {
    target.rl_container = null;
    target.rl_profile_detail_value_container = null;
    target.tv_profile_detail_label = null;
    target.iv_edit_icon = null;
    target.rl_edit_icon_container = null;
  }
}
