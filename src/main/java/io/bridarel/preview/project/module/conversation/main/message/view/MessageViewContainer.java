/*
 * A chat row that wraps one MessageView in a colored bubble and lays out a timestamp, sender name,
 * avatar and spacer margins around it. The constructor stores the conversation system and the
 * template, then init inflates the layout into this view, binds the children, applies theme fonts
 * and colors, and calls update. update reads every display setting from the template, so callers
 * change the template and call update again. The content view is supplied separately through
 * setMessageView.
 */
package io.bridarel.preview.project.module.conversation.main.message.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.felipecsl.asymmetricgridview.library.Utils;
import com.ocpsoft.pretty.time.PrettyTime;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.UserObject;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.ConversationUserImageView;
import io.bridarel.preview.project.module.conversation.main.message.MessageViewTemplate;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class MessageViewContainer extends RelativeLayout {

  @InjectView(R.id.rl_root)
  RelativeLayout rl_root;

  @InjectView(R.id.rl_message_content_container)
  protected RelativeLayout rl_message_content_container;

  @InjectView(R.id.rl_message_content_container_container)
  RelativeLayout rl_message_content_container_container;

  @InjectView(R.id.tv_timestamp)
  protected TextView tv_timestamp;

  @InjectView(R.id.ll_seen_users)
  LinearLayout ll_seen_users;

  @InjectView(R.id.rl_avatar_container)
  RelativeLayout rl_avatar_container;

  @InjectView(R.id.cuiv_image)
  ConversationUserImageView cuiv_image;

  @InjectView(R.id.tv_name)
  TextView tv_name;

  @InjectView(R.id.v_bottom_margin)
  View v_bottom_margin;

  @InjectView(R.id.v_top_margin)
  View v_top_margin;

  /**
   * Both fields must be set before init runs, because initThematic and update read them; the
   * constructor sets them first.
   */
  protected MessageViewTemplate messageViewTemplate;
  protected ConversationSystem conversationSystem;

  public void init() {
    inflate(getContext(), R.layout.misc_message_view_container, this);
    // Binding needs the inflated children, so it must follow inflate, and initThematic and update
    // rely on the bound fields.
    ButterKnife.inject(this);

    // Set font
    initThematic();
    update();
  }

  public void update() {
    adjustChatBubbleColors(messageViewTemplate.getBubbleColor());
    alignMessageViewLeftOrRight(messageViewTemplate.getForCurrentUser());
    setMargins(messageViewTemplate.getMarginAbove(), messageViewTemplate.getMarginBelow());

    // PrettyTime words the Date relative to the current moment, so the text is only as fresh as
    // the last update call.
    PrettyTime prettyTime = new PrettyTime();
    setTimestampString(prettyTime.format(messageViewTemplate.getTimestamp()));

    setTimestampVisibility(messageViewTemplate.getIncludeTimeAbove());

    includeAvatar(messageViewTemplate.getIncludeAvatar(), messageViewTemplate.getSentByUserAvatarUrl());

    includeUsername(messageViewTemplate.getIncludeUsernameAbove(), messageViewTemplate.getUsername());
  }

  protected void initThematic() {
    Typeface tf_content = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
    tv_timestamp.setTypeface(tf_content);
    // Both labels take the conversation's text_color; getColorWithAlpha gets 54 for the timestamp
    // and 24 for the name.
    tv_timestamp.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(getConversationSystem(), "text_color"), 54));

    tv_name.setTypeface(tf_content);
    tv_name.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(getConversationSystem(), "text_color"), 24));
  }

  public void adjustChatBubbleColors(int bubbleColor) {
    rl_message_content_container.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(bubbleColor));
  }

  public void includeAvatar(Boolean includeAvatar, String avatarUrl) {
    // A hidden avatar uses INVISIBLE rather than GONE, so it still takes its space in the layout.
    if (includeAvatar) {
      rl_avatar_container.setVisibility(VISIBLE);

      // The URL is wrapped in a one-element array; secondary_color and force_user_image_icon come
      // from the conversation config.
      this.cuiv_image.reinitWith(new String[]{avatarUrl}, ConversationConfig.getColor(getConversationSystem(), "secondary_color"), Color.WHITE, ConversationConfig.getBoolean(this.conversationSystem, "force_user_image_icon"), null);

    } else {
      rl_avatar_container.setVisibility(View.INVISIBLE);
    }
  }

  public void includeUsername(Boolean includeUsername, String name) {
    // Unlike the avatar, a hidden name uses GONE and gives up its space.
    if (includeUsername) {
      tv_name.setVisibility(VISIBLE);
      tv_name.setText(name);

    } else {
      tv_name.setVisibility(GONE);
    }
  }

  public void alignMessageViewLeftOrRight(Boolean forCurrentUser) {
    // Fresh params replace any earlier rules on the bubble, so switching between left and right
    // works when the row is updated again.
    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    if (forCurrentUser) {
      rlp.addRule(ALIGN_PARENT_RIGHT);
    } else {
      rlp.addRule(ALIGN_PARENT_LEFT);
    }
    rl_message_content_container.setLayoutParams(rlp);

    // The name's existing params are edited in place, which keeps the rules set by the layout
    // file.
    RelativeLayout.LayoutParams tlp = (RelativeLayout.LayoutParams) tv_name.getLayoutParams();

    if (forCurrentUser) {
      tlp.addRule(ALIGN_PARENT_RIGHT);
    } else {
      tlp.addRule(ALIGN_PARENT_LEFT);
      // For other users the name also lines up with the left edge of the outer bubble container.
      tlp.addRule(ALIGN_LEFT, R.id.rl_message_content_container_container);
    }
    tv_name.setLayoutParams(tlp);

  }

  public void setMargins(int top, int bottom) {
    // Each spacer is 1 px wide and as tall as its dp margin converted to pixels through the
    // application context.
    RelativeLayout.LayoutParams rlpTop = new RelativeLayout.LayoutParams(1, Utils.dpToPx(BaseApplication.getAppContext(), top));
    v_top_margin.setLayoutParams(rlpTop);

    RelativeLayout.LayoutParams rlpBottom = new RelativeLayout.LayoutParams(1, Utils.dpToPx(BaseApplication.getAppContext(), bottom));
    rlpBottom.addRule(RelativeLayout.BELOW, R.id.ll_seen_users);
    v_bottom_margin.setLayoutParams(rlpBottom);
  }

  public void setMessageView(View view) {
    // Only a MessageView is accepted; anything else is logged and the bubble keeps its current
    // content.
    if (view instanceof MessageView) {
      rl_message_content_container.removeAllViews();
      rl_message_content_container.addView(view);
    } else {
      MyLog.quickLog("Must pass MessageView into setMessageView()");
    }
  }

  public MessageView getMessageView() {
    // Returns the bubble's first child, which setMessageView keeps as its only child; it is null
    // before any view is set.
    return (MessageView) rl_message_content_container.getChildAt(0);
  }

  protected void setTimestampString(String timestampString) {
    tv_timestamp.setText(timestampString);
  }

  protected void setTimestampVisibility(Boolean visibility) {
    // A null flag counts as false, so the timestamp is hidden.
    if (visibility == null) {
      visibility = false;
    }
    int visibilityCode = visibility ? VISIBLE : GONE;
    tv_timestamp.setVisibility(visibilityCode);
  }

  protected void setSeenUsers(ArrayList<UserObject> users) {

  }

  protected void setSeenUsersVisibility(Boolean visibility) {

  }

  public MessageViewContainer(Context context, ConversationSystem conversationSystem, MessageViewTemplate messageViewTemplate) {
    super(context);
    setConversationSystem(conversationSystem);
    setMessageViewTemplate(messageViewTemplate);
    init();
  }

  public MessageViewTemplate getMessageViewTemplate() {
    return messageViewTemplate;
  }

  public void setMessageViewTemplate(MessageViewTemplate messageViewTemplate) {
    this.messageViewTemplate = messageViewTemplate;
  }

  public ConversationSystem getConversationSystem() {
    return conversationSystem;
  }

  public void setConversationSystem(ConversationSystem conversationSystem) {
    this.conversationSystem = conversationSystem;
  }

}
