/*
 * Builds ConversationUserInput records for two events on this device: a message being sent and a
 * conversation being opened. Each event factory works out the conversation name and the sender's
 * profile name and image. It then calls createConversationUserInput with a header id that marks
 * the event kind. That method fills in the ids, ten string arguments, creation times, sender
 * details and a random UUID string, and flags the record as created locally.
 */
package io.bridarel.preview.project.module.conversation;

import io.bridarel.core.UserObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.model.UserModel;

import java.util.Date;
import java.util.UUID;

public class ConversationUserInputModel {

    /**
     * These are public static non-final fields, so a change from anywhere alters the header id
     * that later inputs carry.
     */
    public static int KEY_MESSAGE_SENT_HEADER_ID = 1;
    public static int KEY_CONVERSATION_OPENED_HEADER_ID = 2;

    public static int KEY_CONVERSATION_UPDATES_RECEIVED_ID = 3;

    /**
     * The message text goes in arg1 and arguments two to ten are empty strings. The conversation
     * image and link are passed as empty strings as well.
     */
    public static ConversationUserInput createMessageConversationUserInput(UserObject userObject, String text, Conversation conversation, ConversationSystem conversationSystem, ProfileSystem profileSystem) {
        String conversation_name = ConversationModel.getConversationName(conversation, userObject, conversationSystem);
        String conversation_image = "";
        String goToLink = "";
        return createConversationUserInput(
                userObject.getId(),
                conversation.getId(),
                KEY_MESSAGE_SENT_HEADER_ID,
                text,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                conversation_name,
                conversation_image,
                goToLink,
                UserModel.getProfileName(userObject, profileSystem),
                UserModel.getProfileImage(userObject, profileSystem));
    }
    
    /**
     * The last message id is stored as a decimal string in arg1, so 42 becomes "42". All other
     * arguments are empty.
     */
    public static ConversationUserInput createConversationOpenedUserInput(UserObject userObject, int lastMessageCvuidId, Conversation conversation, ConversationSystem conversationSystem, ProfileSystem profileSystem) {
        String conversation_name = ConversationModel.getConversationName(conversation, userObject, conversationSystem);
        String conversation_image = "";
        String goToLink = "";
        return createConversationUserInput(
                userObject.getId(),
                conversation.getId(),
                KEY_CONVERSATION_OPENED_HEADER_ID,
                Integer.toString(lastMessageCvuidId),
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                conversation_name,
                conversation_image,
                goToLink,
                UserModel.getProfileName(userObject, profileSystem),
                UserModel.getProfileImage(userObject, profileSystem));
    }

    /**
     * pcu_id is the user id, pmcv_id the conversation id and pmcvuih_id the header id. Every value
     * is copied onto a new ConversationUserInput.
     */
    public static ConversationUserInput createConversationUserInput(
            int pcu_id,
            int pmcv_id,
            int pmcvuih_id,
            String arg1,
            String arg2,
            String arg3,
            String arg4,
            String arg5,
            String arg6,
            String arg7,
            String arg8,
            String arg9,
            String arg10,
            String conversation_name,
            String conversation_image,
            String goToLink,
            String creator_name,
            String creator_image) {

        ConversationUserInput conversationUserInput = new ConversationUserInput();

        conversationUserInput.setPcuId(pcu_id);
        conversationUserInput.setPmcvId(pmcv_id);
        conversationUserInput.setPmcvuihId(pmcvuih_id);

        conversationUserInput.setArg1(arg1);
        conversationUserInput.setArg2(arg2);
        conversationUserInput.setArg3(arg3);
        conversationUserInput.setArg4(arg4);
        conversationUserInput.setArg5(arg5);
        conversationUserInput.setArg6(arg6);
        conversationUserInput.setArg7(arg7);
        conversationUserInput.setArg8(arg8);
        conversationUserInput.setArg9(arg9);
        conversationUserInput.setArg10(arg10);
        
        // Marks the record as built on this device.
        conversationUserInput.setCreatedLocally(true);
        // The millisecond epoch time and the Date come from two separate clock reads, so they can
        // differ by a millisecond or so.
        conversationUserInput.setUnixTimeCreated(System.currentTimeMillis());
        conversationUserInput.setTimestamp(new Date());

        conversationUserInput.setSendingUserName(creator_name);
        conversationUserInput.setSendingUserImage(creator_image);
        
        // A fresh random UUID gives each input a practically unique string, even when two messages
        // have the same user, conversation and text.
        String randomIdString = UUID.randomUUID().toString();
        conversationUserInput.setRandomIdString(randomIdString);

        return conversationUserInput;
    }

}
