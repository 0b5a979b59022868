/*
 * Keeps the application's in-memory conversation list. It returns the list sorted by timestamp,
 * inserts or replaces a conversation by id, and appends user inputs to the conversation they
 * belong to. Before a conversation is stored, a "to" or "from" conversation may be retyped as
 * "conversations". This depends on who wrote its message inputs compared with the authenticated
 * user.
 */
package io.bridarel.preview.project.module.conversation;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.MyMemory;

import java.util.ArrayList;
import java.util.Collections;

public class ConversationLocalStorageModel {

    public static ArrayList<Conversation> getConversationList(Boolean trimFirst, BaseApplication application)
    {
        if(trimFirst) {
            //noinspection ConstantConditions
            trimConversationsList();
        }

        // Sorts the shared application list in place, so every caller and later add sees this
        // order.
        Collections.sort(application.getConversations(), new ConversationModel.ConversationTimestampComparator());
        return application.getConversations();
    }

    public static void addOrUpdateConversation(BaseApplication application, Conversation conversation, Boolean checkTypeChange)
    {
        // Channel conversations are never retyped, and nothing is retyped when checkTypeChange is
        // false.
        if(checkTypeChange && !conversation.getType().equals("channels") ) {

            int userId = MyMemory.getAuthenticatedUser().getUserObject().getId();
            String type = conversation.getType();

            // For example, with user id 5, a "to" conversation holding a message input whose pcuId
            // is 7 becomes "conversations". A "from" conversation changes only when a message
            // input's pcuId is 5.
            if (type.equals("to") || type.equals("from")) {

                for (ConversationUserInput input : conversation.getConversationUserInputs()) {

                    if (type.equals("to")) {
                        if (ConversationModel.isConversationUserInputMessage(input) && input.getPcuId() != userId) {
                            conversation.setType("conversations");
                        }
                    } else if (type.equals("from")) {
                        if (ConversationModel.isConversationUserInputMessage(input) && input.getPcuId() == userId) {
                            conversation.setType("conversations");
                        }
                    }
                }
            }
        }

        ArrayList<Conversation> conversations = application.getConversations();
        Boolean updated = false;
        for(int i=0; i<conversations.size(); i++)
        {
            Conversation temp = conversations.get(i);

            // Matches on id and replaces the stored object with the new one. Only the first match
            // is replaced.
            if(conversation.getId() == temp.getId())
            {
                conversations.set(i, conversation);
                updated = true;
                break;
            }
        }

        // A new id is appended at the end and stays out of order until the next
        // getConversationList sort.
        if(!updated) conversations.add(conversation);
    }

    public static void trimConversationsList()
    {

    }

    public static void addConversationUserInput(ConversationUserInput input, BaseApplication application)
    {
        // Passing false skips trimming, but the list is still re-sorted as a side effect.
        for(Conversation conversation : getConversationList(false, application))
        {
            if(conversation.getId() == input.getPmcvId())
            {
                Boolean found = false; //to make sure the input is not added twice.

                for(ConversationUserInput i : conversation.getConversationUserInputs())
                {
                    if(i.getRandomIdString().equals(input.getRandomIdString()))
                    {
                        found = true;
                        break;
                    }
                }

                // After an add, the loop continues so other conversations are still scanned. A
                // duplicate stops the whole search.
                if(!found)
                {
                    conversation.getConversationUserInputs().add(input);
                    continue;
                }
                break;
            }
        }
    }
}
