/*
 * Conversation message carrying a single text string, held in a protected field that subclasses
 * can reach directly.
 */
package io.bridarel.preview.project.module.conversation.input.message;

public class TextConversationMessage extends ConversationMessage {
    protected String textMessage;

    public String getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
    }
}
