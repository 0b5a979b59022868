/*
 * Base class for the view that draws a message's content inside a MessageViewContainer's bubble.
 * Each constructor stores the template before calling init, so subclasses can read it while they
 * inflate.
 */
package io.bridarel.preview.project.module.conversation.main.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import io.bridarel.preview.project.module.conversation.main.message.MessageViewTemplate;
import io.bridarel.util.MyLog;

public class MessageView extends RelativeLayout {

  MessageViewTemplate messageViewTemplate;

  /**
   * Hook run at the end of every constructor; it is empty here, and subclasses inflate and bind
   * inside it.
   */
  protected void init() {

  };

  /**
   * Only logs here; subclasses re-read the template and refresh their views.
   */
  public void notifyMessageViewTemplateChanged() {
    MyLog.quickLog("Must override notifyMessageViewTemplateChanged from child message view class");
  }

  public MessageView(Context context, MessageViewTemplate messageViewTemplate) {
    super(context);
    setMessageViewTemplate(messageViewTemplate);
    init();
  }

  public MessageView(Context context, AttributeSet attrs, MessageViewTemplate messageViewTemplate) {
    super(context, attrs);
    setMessageViewTemplate(messageViewTemplate);
    init();
  }

  public MessageView(Context context, AttributeSet attrs, int defStyleAttr, MessageViewTemplate messageViewTemplate) {
    super(context, attrs, defStyleAttr);
    setMessageViewTemplate(messageViewTemplate);
    init();
  }

  public MessageViewTemplate getMessageViewTemplate() {
    return messageViewTemplate;
  }

  /**
   * Replacing the template refreshes nothing; call notifyMessageViewTemplateChanged afterwards.
   */
  public void setMessageViewTemplate(MessageViewTemplate messageViewTemplate) {
    this.messageViewTemplate = messageViewTemplate;
  }

}
