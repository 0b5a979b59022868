/*
 * Describes one conversation: its id, the list types it appears in, an optional channel, the
 * participating users and the user inputs sent in it, each read and replaced through getters and
 * setters.
 */
package io.bridarel.preview.project.module.conversation;

import io.bridarel.core.UserObject;

import java.util.ArrayList;

public class Conversation {

    protected int id;
    // comma separated list types this conversation belongs to (all, premade, to, from, conversations, channels)
    protected String type;
    // the channel, null when the conversation is not a channel
    protected ConversationChannel channel;
    /**
     * Both lists start empty, but the setters store the given list itself, so the caller and this
     * object then share one list and a setter given null leaves null here.
     */
    protected ArrayList<UserObject> participantUsers = new ArrayList<>();
    protected ArrayList<ConversationUserInput> conversationUserInputs = new ArrayList<>();

    public Conversation() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ConversationChannel getChannel() {
        return channel;
    }

    public void setChannel(ConversationChannel channel) {
        this.channel = channel;
    }

    public ArrayList<UserObject> getParticipantUsers() {
        return participantUsers;
    }

    public void setParticipantUsers(ArrayList<UserObject> participantUsers) {
        // Replaces the reference with no copy; later changes to the caller's list show up here.
        this.participantUsers = participantUsers;
    }

    public ArrayList<ConversationUserInput> getConversationUserInputs() {
        return conversationUserInputs;
    }

    public void setConversationUserInputs(ArrayList<ConversationUserInput> conversationUserInputs) {
        this.conversationUserInputs = conversationUserInputs;
    }
}
