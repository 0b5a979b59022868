/*
 * Declares the single callback through which ConversationInputView hands a sent message to its
 * owner.
 */
package io.bridarel.preview.project.module.conversation.input;

import io.bridarel.preview.project.module.conversation.input.message.ConversationMessage;

public interface OnMessageSentListener {

    public void onMessageSent(ConversationMessage conversationMessage);

}
