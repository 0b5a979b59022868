/*
 * Binds the six views of a conversation row, by resource id, onto the fields of a
 * ConversationRowViewHolder, and clears those fields again. The holder's constructor triggers
 * inject through ButterKnife.inject, and reset nulls every field so the views can be released.
 */
package io.bridarel.preview.project.module.conversation.list;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.ConversationUserImageView;

public class ConversationAdapter$ConversationRowViewHolder$$ViewInjector<T extends ConversationAdapter.ConversationRowViewHolder>
        implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up in source and then cast to its field type. findRequiredView fails when
   * the id is missing and castView fails on a type mismatch; both name the field in the quoted
   * description.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = (View) finder.findRequiredView(source, R.id.cuiv_image, "field 'cuiv_image'");
    target.cuiv_image = (ConversationUserImageView) finder.castView(view, R.id.cuiv_image, "field 'cuiv_image'");
    view = (View) finder.findRequiredView(source, R.id.tv_profile_name, "field 'tv_profile_name'");
    target.tv_profile_name = (TextView) finder.castView(view, R.id.tv_profile_name, "field 'tv_profile_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = (TextView) finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = (View) finder.findRequiredView(source, R.id.tv_timestamp, "field 'tv_timestamp'");
    target.tv_timestamp = (TextView) finder.castView(view, R.id.tv_timestamp, "field 'tv_timestamp'");
    view = (View) finder.findRequiredView(source, R.id.rl_text, "field 'rl_text'");
    target.rl_text = (RelativeLayout) finder.castView(view, R.id.rl_text, "field 'rl_text'");
  }

  /**
   * Drops exactly the references that inject set.
   */
  @Override public void reset(T target) {
    target.rl_root = null;
    target.cuiv_image = null;
    target.tv_profile_name = null;
    target.tv_message = null;
    target.tv_timestamp = null;
    target.rl_text = null;
  }
}
