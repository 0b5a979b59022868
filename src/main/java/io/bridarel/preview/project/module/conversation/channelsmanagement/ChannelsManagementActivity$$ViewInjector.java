/*
 * Binds the views of the channel-management screen to fields of a ChannelsManagementActivity
 * instance, and later clears them. inject works through a fixed list of view ids. It looks each
 * one up in the source through the ButterKnife Finder and stores the cast result directly in the
 * matching field of the target, so those fields must be reachable from this package. reset assigns
 * null to the same fields in the same order, so the target drops every view reference that inject
 * gave it.
 */
package io.bridarel.preview.project.module.conversation.channelsmanagement;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

/**
 * The bound T extends ChannelsManagementActivity, so the same injector can fill an instance of a
 * subclass. The fields it writes belong to ChannelsManagementActivity itself, not to this class.
 */
public class ChannelsManagementActivity$$ViewInjector<T extends ChannelsManagementActivity> implements ButterKnife.Injector<T> {
  /**
   * Thirty-one lookups run in sequence and share one reused local. If an id is absent from source,
   * or its view cannot be cast to its field's type, the Finder fails with the quoted field
   * description. Every field assigned before that point stays set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView resolves the id against source, which may be an Activity or a View
    // depending on the Finder passed in. castView then narrows the result to the declared type of
    // rl_root. The quoted string only labels the error.
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.rl_root_container, "field 'rl_root_container'");
    target.rl_root_container = finder.castView(view, R.id.rl_root_container, "field 'rl_root_container'");
    view = finder.findRequiredView(source, R.id.rl_frame_check_channel, "field 'rl_frame_check_channel'");
    target.rl_frame_check_channel = finder.castView(view, R.id.rl_frame_check_channel, "field 'rl_frame_check_channel'");
    view = finder.findRequiredView(source, R.id.tv_check_channel_header, "field 'tv_check_channel_header'");
    target.tv_check_channel_header = finder.castView(view, R.id.tv_check_channel_header, "field 'tv_check_channel_header'");
    view = finder.findRequiredView(source, R.id.tv_check_channel_subheader, "field 'tv_check_channel_subheader'");
    target.tv_check_channel_subheader = finder.castView(view, R.id.tv_check_channel_subheader, "field 'tv_check_channel_subheader'");
    // As on every line here, the target type of castView is inferred from the field it is assigned
    // to. Changing a field's declared type in the activity therefore changes the check made at
    // this point.
    view = finder.findRequiredView(source, R.id.met_check_channel, "field 'met_check_channel'");
    target.met_check_channel = finder.castView(view, R.id.met_check_channel, "field 'met_check_channel'");
    view = finder.findRequiredView(source, R.id.cpb_check_channel_loading, "field 'cpb_check_channel_loading'");
    target.cpb_check_channel_loading = finder.castView(view, R.id.cpb_check_channel_loading, "field 'cpb_check_channel_loading'");
    view = finder.findRequiredView(source, R.id.fab_check_channel, "field 'fab_check_channel'");
    target.fab_check_channel = finder.castView(view, R.id.fab_check_channel, "field 'fab_check_channel'");
    view = finder.findRequiredView(source, R.id.tv_check_channel_feedback, "field 'tv_check_channel_feedback'");
    target.tv_check_channel_feedback = finder.castView(view, R.id.tv_check_channel_feedback, "field 'tv_check_channel_feedback'");
    view = finder.findRequiredView(source, R.id.rl_create_channel_button, "field 'rl_create_channel_button'");
    target.rl_create_channel_button = finder.castView(view, R.id.rl_create_channel_button, "field 'rl_create_channel_button'");
    view = finder.findRequiredView(source, R.id.tv_create_channel_button, "field 'tv_create_channel_button'");
    target.tv_create_channel_button = finder.castView(view, R.id.tv_create_channel_button, "field 'tv_create_channel_button'");
    // Binding does not depend on which frame is visible. Every id in this block and the next must
    // exist in the inflated layout, or inject stops here.
    view = finder.findRequiredView(source, R.id.rl_frame_join_channel, "field 'rl_frame_join_channel'");
    target.rl_frame_join_channel = finder.castView(view, R.id.rl_frame_join_channel, "field 'rl_frame_join_channel'");
    view = finder.findRequiredView(source, R.id.tv_join_channel_header, "field 'tv_join_channel_header'");
    target.tv_join_channel_header = finder.castView(view, R.id.tv_join_channel_header, "field 'tv_join_channel_header'");
    view = finder.findRequiredView(source, R.id.tv_join_channel_channel_name_header, "field 'tv_join_channel_channel_name_header'");
    target.tv_join_channel_channel_name_header = finder.castView(view, R.id.tv_join_channel_channel_name_header, "field 'tv_join_channel_channel_name_header'");
    view = finder.findRequiredView(source, R.id.tv_join_channel_channel_name_content, "field 'tv_join_channel_channel_name_content'");
    target.tv_join_channel_channel_name_content = finder.castView(view, R.id.tv_join_channel_channel_name_content, "field 'tv_join_channel_channel_name_content'");
    view = finder.findRequiredView(source, R.id.tv_join_channel_channel_description_header, "field 'tv_join_channel_channel_description_header'");
    target.tv_join_channel_channel_description_header = finder.castView(view, R.id.tv_join_channel_channel_description_header, "field 'tv_join_channel_channel_description_header'");
    view = finder.findRequiredView(source, R.id.tv_join_channel_channel_description_content, "field 'tv_join_channel_channel_description_content'");
    target.tv_join_channel_channel_description_content = finder.castView(view, R.id.tv_join_channel_channel_description_content, "field 'tv_join_channel_channel_description_content'");
    view = finder.findRequiredView(source, R.id.rl_join_channel_fab_container, "field 'rl_join_channel_fab_container'");
    target.rl_join_channel_fab_container = finder.castView(view, R.id.rl_join_channel_fab_container, "field 'rl_join_channel_fab_container'");
    view = finder.findRequiredView(source, R.id.cpb_join_channel_loading, "field 'cpb_join_channel_loading'");
    target.cpb_join_channel_loading = finder.castView(view, R.id.cpb_join_channel_loading, "field 'cpb_join_channel_loading'");
    view = finder.findRequiredView(source, R.id.fab_join_channel, "field 'fab_join_channel'");
    target.fab_join_channel = finder.castView(view, R.id.fab_join_channel, "field 'fab_join_channel'");
    view = finder.findRequiredView(source, R.id.tv_join_channel_go_back_message, "field 'tv_join_channel_go_back_message'");
    target.tv_join_channel_go_back_message = finder.castView(view, R.id.tv_join_channel_go_back_message, "field 'tv_join_channel_go_back_message'");
    // Adding a view field to the activity needs two things: a matching lookup in this method and a
    // matching null in reset. Without the lookup the field stays unbound; without the null it
    // keeps its view after reset.
    view = finder.findRequiredView(source, R.id.rl_frame_create_channel, "field 'rl_frame_create_channel'");
    target.rl_frame_create_channel = finder.castView(view, R.id.rl_frame_create_channel, "field 'rl_frame_create_channel'");
    view = finder.findRequiredView(source, R.id.tv_create_channel_header, "field 'tv_create_channel_header'");
    target.tv_create_channel_header = finder.castView(view, R.id.tv_create_channel_header, "field 'tv_create_channel_header'");
    view = finder.findRequiredView(source, R.id.tv_create_channel_subheader, "field 'tv_create_channel_subheader'");
    target.tv_create_channel_subheader = finder.castView(view, R.id.tv_create_channel_subheader, "field 'tv_create_channel_subheader'");
    view = finder.findRequiredView(source, R.id.met_code_input, "field 'met_code_input'");
    target.met_code_input = finder.castView(view, R.id.met_code_input, "field 'met_code_input'");
    view = finder.findRequiredView(source, R.id.met_name_input, "field 'met_name_input'");
    target.met_name_input = finder.castView(view, R.id.met_name_input, "field 'met_name_input'");
    view = finder.findRequiredView(source, R.id.met_description_input, "field 'met_description_input'");
    target.met_description_input = finder.castView(view, R.id.met_description_input, "field 'met_description_input'");
    view = finder.findRequiredView(source, R.id.rl_create_channel_fab_container, "field 'rl_create_channel_fab_container'");
    target.rl_create_channel_fab_container = finder.castView(view, R.id.rl_create_channel_fab_container, "field 'rl_create_channel_fab_container'");
    view = finder.findRequiredView(source, R.id.cpb_create_channel_loading, "field 'cpb_create_channel_loading'");
    target.cpb_create_channel_loading = finder.castView(view, R.id.cpb_create_channel_loading, "field 'cpb_create_channel_loading'");
    view = finder.findRequiredView(source, R.id.fab_create_channel, "field 'fab_create_channel'");
    target.fab_create_channel = finder.castView(view, R.id.fab_create_channel, "field 'fab_create_channel'");
    view = finder.findRequiredView(source, R.id.tv_create_channel_feedback, "field 'tv_create_channel_feedback'");
    target.tv_create_channel_feedback = finder.castView(view, R.id.tv_create_channel_feedback, "field 'tv_create_channel_feedback'");
  }

  /**
   * Clears every field that inject sets. It performs no lookups and cannot fail, so it is also
   * harmless on a target whose inject stopped partway.
   */
  @Override public void reset(T target) {
    target.rl_root = null;
    target.rl_root_container = null;
    target.rl_frame_check_channel = null;
    target.tv_check_channel_header = null;
    target.tv_check_channel_subheader = null;
    target.met_check_channel = null;
    target.cpb_check_channel_loading = null;
    target.fab_check_channel = null;
    target.tv_check_channel_feedback = null;
    target.rl_create_channel_button = null;
    target.tv_create_channel_button = null;
    target.rl_frame_join_channel = null;
    target.tv_join_channel_header = null;
    target.tv_join_channel_channel_name_header = null;
    target.tv_join_channel_channel_name_content = null;
    target.tv_join_channel_channel_description_header = null;
    target.tv_join_channel_channel_description_content = null;
    target.rl_join_channel_fab_container = null;
    target.cpb_join_channel_loading = null;
    target.fab_join_channel = null;
    target.tv_join_channel_go_back_message = null;
    target.rl_frame_create_channel = null;
    target.tv_create_channel_header = null;
    target.tv_create_channel_subheader = null;
    target.met_code_input = null;
    target.met_name_input = null;
    target.met_description_input = null;
    target.rl_create_channel_fab_container = null;
    target.cpb_create_channel_loading = null;
    target.fab_create_channel = null;
    target.tv_create_channel_feedback = null;
  }
}
