/*
 * Binds twelve views from a layout to fields of a ConversationsFragment by resource id, using
 * ButterKnife's Injector contract. inject looks up each view through the supplied Finder in
 * `source` and stores it on the target. reset nulls the same twelve fields, so inject must run
 * before the fragment reads any of them.
 */
package io.bridarel.preview.project.module.conversation;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class ConversationsFragment$$ViewInjector<T extends ConversationsFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids makes injection fail
   * with a message carrying the quoted field description. No field is left optional. castView then
   * converts the found View to the declared field type, failing on a mismatch.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.psts_conversations, "field 'psts_conversations'");
    target.psts_conversations = finder.castView(view, R.id.psts_conversations, "field 'psts_conversations'");
    view = finder.findRequiredView(source, R.id.vp_conversations, "field 'vp_conversations'");
    target.vp_conversations = finder.castView(view, R.id.vp_conversations, "field 'vp_conversations'");
    view = finder.findRequiredView(source, R.id.rl_toolbar_conversations, "field 'rl_toolbar_conversations'");
    target.rl_toolbar_conversations = finder.castView(view, R.id.rl_toolbar_conversations, "field 'rl_toolbar_conversations'");
    view = finder.findRequiredView(source, R.id.v_line_toolbar_conversations_bottom, "field 'v_line_toolbar_conversations_bottom'");
    target.v_line_toolbar_conversations_bottom = view;
    view = finder.findRequiredView(source, R.id.v_divider_toolbar_conversations_left, "field 'v_divider_toolbar_conversations_left'");
    target.v_divider_toolbar_conversations_left = view;
    view = finder.findRequiredView(source, R.id.iv_toolbar_logo, "field 'iv_toolbar_logo'");
    target.iv_toolbar_logo = finder.castView(view, R.id.iv_toolbar_logo, "field 'iv_toolbar_logo'");
    view = finder.findRequiredView(source, R.id.fab_new_message, "field 'fab_new_message'");
    target.fab_new_message = finder.castView(view, R.id.fab_new_message, "field 'fab_new_message'");
    view = finder.findRequiredView(source, R.id.fab_refresh, "field 'fab_refresh'");
    target.fab_refresh = finder.castView(view, R.id.fab_refresh, "field 'fab_refresh'");
    view = finder.findRequiredView(source, R.id.fab_channels, "field 'fab_channels'");
    target.fab_channels = finder.castView(view, R.id.fab_channels, "field 'fab_channels'");
    view = finder.findRequiredView(source, R.id.rl_toolbar_logo, "field 'rl_toolbar_logo'");
    target.rl_toolbar_logo = finder.castView(view, R.id.rl_toolbar_logo, "field 'rl_toolbar_logo'");
    view = finder.findRequiredView(source, R.id.toolbar_conversations, "field 'toolbar_conversations'");
    target.toolbar_conversations = finder.castView(view, R.id.toolbar_conversations, "field 'toolbar_conversations'");
  }

  /**
   * Clears exactly the fields inject assigned, one for one. The target then holds no view
   * references, and each field reads null until inject runs again.
   */
  @Override public void reset(T target) {
    target.rl_root = null;
    target.psts_conversations = null;
    target.vp_conversations = null;
    target.rl_toolbar_conversations = null;
    target.v_line_toolbar_conversations_bottom = null;
    target.v_divider_toolbar_conversations_left = null;
    target.iv_toolbar_logo = null;
    target.fab_new_message = null;
    target.fab_refresh = null;
    target.fab_channels = null;
    target.rl_toolbar_logo = null;
    target.toolbar_conversations = null;
  }
}
