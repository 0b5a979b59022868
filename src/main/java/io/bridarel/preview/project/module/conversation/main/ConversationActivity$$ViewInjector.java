/*
 * Binds eleven views of a conversation screen's layout to fields of a ConversationActivity, and
 * later clears them. ButterKnife calls inject with a Finder and a source object; each field is
 * looked up by its resource id and cast to its declared widget type. reset sets the same fields
 * back to null. Fields are only usable between an inject call and the next reset.
 */
package io.bridarel.preview.project.module.conversation.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

/**
 * The type bound lets the same injector fill fields on ConversationActivity or any subclass of it.
 */
public class ConversationActivity$$ViewInjector<T extends ConversationActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id makes ButterKnife throw instead of leaving
   * a field null; the quoted description names the field in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup, and each field is filled independently,
    // so the lookup order has no effect on the result.
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'");
    target.tv_toolbar_title = (TextView) finder.castView(view, R.id.tv_toolbar_title, "field 'tv_toolbar_title'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_subtitle, "field 'tv_toolbar_subtitle'");
    target.tv_toolbar_subtitle = (TextView) finder.castView(view, R.id.tv_toolbar_subtitle, "field 'tv_toolbar_subtitle'");
    view = finder.findRequiredView(source, R.id.iv_toolbar_logo, "field 'iv_toolbar_logo'");
    target.iv_toolbar_logo = (ImageView) finder.castView(view, R.id.iv_toolbar_logo, "field 'iv_toolbar_logo'");
    view = finder.findRequiredView(source, R.id.rl_toolbar_logo, "field 'rl_toolbar_logo'");
    target.rl_toolbar_logo = (RelativeLayout) finder.castView(view, R.id.rl_toolbar_logo, "field 'rl_toolbar_logo'");
    view = finder.findRequiredView(source, R.id.rl_toolbar_muted_icon, "field 'rl_toolbar_muted_icon'");
    target.rl_toolbar_muted_icon = (RelativeLayout) finder.castView(view, R.id.rl_toolbar_muted_icon, "field 'rl_toolbar_muted_icon'");
    view = finder.findRequiredView(source, R.id.iv_toolbar_muted_icon, "field 'iv_toolbar_muted_icon'");
    target.iv_toolbar_muted_icon = (ImageView) finder.castView(view, R.id.iv_toolbar_muted_icon, "field 'iv_toolbar_muted_icon'");
    view = finder.findRequiredView(source, R.id.rl_toolbar_conversation, "field 'rl_toolbar_conversation'");
    target.rl_toolbar_conversation = (RelativeLayout) finder.castView(view, R.id.rl_toolbar_conversation, "field 'rl_toolbar_conversation'");
    view = finder.findRequiredView(source, R.id.v_line_toolbar_bottom, "field 'v_line_toolbar_bottom'");
    // This field is declared as a plain View, so it is assigned without a castView step.
    target.v_line_toolbar_bottom = view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.rl_input_container, "field 'rl_input_container'");
    target.rl_input_container = (RelativeLayout) finder.castView(view, R.id.rl_input_container, "field 'rl_input_container'");
    view = finder.findRequiredView(source, R.id.rv_messages, "field 'rv_messages'");
    target.rv_messages = (RecyclerView) finder.castView(view, R.id.rv_messages, "field 'rv_messages'");
  }

  /**
   * Must list the same fields as inject, so that after reset the activity holds no view that
   * inject had set.
   */
  @Override public void reset(T target) {
    target.tv_toolbar_title = null;
    target.tv_toolbar_subtitle = null;
    target.iv_toolbar_logo = null;
    target.rl_toolbar_logo = null;
    target.rl_toolbar_muted_icon = null;
    target.iv_toolbar_muted_icon = null;
    target.rl_toolbar_conversation = null;
    target.v_line_toolbar_bottom = null;
    target.rl_root = null;
    target.rl_input_container = null;
    target.rv_messages = null;
  }
}
