/*
 * Empty callback type; the adapter only stores and returns an instance.
 */
package io.bridarel.preview.project.module.conversation.main;

public interface MessageViewAdapterOnItemClick {

}
