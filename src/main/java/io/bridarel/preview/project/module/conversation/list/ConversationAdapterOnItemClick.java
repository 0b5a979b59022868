/*
 * Callback through which ConversationAdapter reports row taps.
 */
package io.bridarel.preview.project.module.conversation.list;

import io.bridarel.preview.project.module.conversation.Conversation;

public interface ConversationAdapterOnItemClick {
    /**
     * Receives the tapped row's holder together with its conversation.
     */
    void onConversationClick(ConversationAdapter.ConversationRowViewHolder conversationRowViewHolder, Conversation conversation);
}
