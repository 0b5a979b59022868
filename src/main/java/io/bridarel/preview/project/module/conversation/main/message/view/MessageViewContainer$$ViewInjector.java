/*
 * Looks up the ten child views of MessageViewContainer's inflated layout by id and assigns each to
 * its field, cast to the field's type; reset nulls all ten again. Every lookup is required, so a
 * missing id fails during inject instead of leaving a null field.
 */
package io.bridarel.preview.project.module.conversation.main.message.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.ConversationUserImageView;

public class MessageViewContainer$$ViewInjector<T extends MessageViewContainer> implements ButterKnife.Injector<T> {
  /**
   * source is the container itself, since MessageViewContainer calls ButterKnife.inject(this)
   * after inflating into itself.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    // The inner container holds the MessageView; the outer one is the anchor whose left edge
    // tv_name follows for other users' messages.
    view = finder.findRequiredView(source, R.id.rl_message_content_container, "field 'rl_message_content_container'");
    target.rl_message_content_container = finder.castView(view, R.id.rl_message_content_container, "field 'rl_message_content_container'");
    view = finder.findRequiredView(source, R.id.rl_message_content_container_container, "field 'rl_message_content_container_container'");
    target.rl_message_content_container_container = finder.castView(view, R.id.rl_message_content_container_container, "field 'rl_message_content_container_container'");
    view = finder.findRequiredView(source, R.id.tv_timestamp, "field 'tv_timestamp'");
    target.tv_timestamp = finder.castView(view, R.id.tv_timestamp, "field 'tv_timestamp'");
    view = finder.findRequiredView(source, R.id.ll_seen_users, "field 'll_seen_users'");
    target.ll_seen_users = finder.castView(view, R.id.ll_seen_users, "field 'll_seen_users'");
    view = finder.findRequiredView(source, R.id.rl_avatar_container, "field 'rl_avatar_container'");
    target.rl_avatar_container = finder.castView(view, R.id.rl_avatar_container, "field 'rl_avatar_container'");
    // castView must yield a ConversationUserImageView, so a layout entry of another type fails at
    // this cast.
    view = finder.findRequiredView(source, R.id.cuiv_image, "field 'cuiv_image'");
    target.cuiv_image = finder.castView(view, R.id.cuiv_image, "field 'cuiv_image'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // The two spacers are plain View fields and need no cast; setMargins resizes them later.
    view = finder.findRequiredView(source, R.id.v_bottom_margin, "field 'v_bottom_margin'");
    target.v_bottom_margin = view;
    view = finder.findRequiredView(source, R.id.v_top_margin, "field 'v_top_margin'");
    target.v_top_margin = view;
  }

  /**
   * Once reset runs, the fields are null, so container methods that use them must wait until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.rl_root = null;
    target.rl_message_content_container = null;
    target.rl_message_content_container_container = null;
    target.tv_timestamp = null;
    target.ll_seen_users = null;
    target.rl_avatar_container = null;
    target.cuiv_image = null;
    target.tv_name = null;
    target.v_bottom_margin = null;
    target.v_top_margin = null;
  }
}
