/*
 * A Message whose content is one text string, stored and returned unchanged.
 */
package io.bridarel.preview.project.module.conversation.main.message;

public class TextMessage extends Message {

  private String message;

  public TextMessage() {
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
