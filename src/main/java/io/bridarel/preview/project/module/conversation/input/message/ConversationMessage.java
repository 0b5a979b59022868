/*
 * Empty base type that message classes such as the text message extend.
 */
package io.bridarel.preview.project.module.conversation.input.message;

public class ConversationMessage {
}
