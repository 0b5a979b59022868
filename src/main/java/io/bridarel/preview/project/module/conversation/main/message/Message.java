/*
 * Empty payload type held by MessageViewTemplate; TextMessageView narrows it with an instanceof
 * TextMessage check.
 */
package io.bridarel.preview.project.module.conversation.main.message;

public class Message {

}
