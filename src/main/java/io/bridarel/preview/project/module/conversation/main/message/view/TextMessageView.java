/*
 * Content view for a text payload: init inflates its layout, binds the label, fills it from the
 * template and sets the readable-content font. notifyMessageViewTemplateChanged can be called
 * again after the template changes to refresh the text and color.
 */
package io.bridarel.preview.project.module.conversation.main.message.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.main.message.Message;
import io.bridarel.preview.project.module.conversation.main.message.MessageViewTemplate;
import io.bridarel.preview.project.module.conversation.main.message.TextMessage;
import io.bridarel.util.MyTheme;

public class TextMessageView extends MessageView {

  @InjectView(R.id.rl_container)
  RelativeLayout rl_container;

  @InjectView(R.id.tv_message)
  TextView tv_message;

  @Override
  protected void init() {
    super.init();
    inflate(getContext(), R.layout.misc_text_message_view, this);
    ButterKnife.inject(this);
    // This runs from the base constructor after the template is stored, so the template is already
    // readable here.
    notifyMessageViewTemplateChanged();

    // Set font
    Typeface tf_content = MyTheme.getTypefaceByKey(MyTheme.KEY_READABLE_CONTENT_TYPEFACE);
    tv_message.setTypeface(tf_content);
  }

  @Override
  public void notifyMessageViewTemplateChanged() {
    MessageViewTemplate messageViewTemplate = getMessageViewTemplate();
    Message message = messageViewTemplate.getMessage();
    // A payload of another type leaves the label's previous text in place, but the color below is
    // still applied.
    if (message instanceof TextMessage) {
      TextMessage textMessage = (TextMessage) message;
      tv_message.setText(textMessage.getMessage());

    }
    tv_message.setTextColor(messageViewTemplate.getDefaultTextColor());
  }

  /**
   * Each constructor passes straight to MessageView, which stores the template and then calls the
   * overridden init.
   */
  public TextMessageView(Context context, MessageViewTemplate messageViewTemplate) {
    super(context, messageViewTemplate);
  }

  public TextMessageView(Context context, AttributeSet attrs, MessageViewTemplate messageViewTemplate) {
    super(context, attrs, messageViewTemplate);
  }

  public TextMessageView(Context context, AttributeSet attrs, int defStyleAttr, MessageViewTemplate messageViewTemplate) {
    super(context, attrs, defStyleAttr, messageViewTemplate);
  }
}
