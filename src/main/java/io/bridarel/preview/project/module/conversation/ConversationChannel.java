/*
 * Describes a conversation channel, the object a Conversation holds in its channel field: its id,
 * name, description, image and the readOnly string that limits who may send messages.
 */
package io.bridarel.preview.project.module.conversation;

public class ConversationChannel {

    /**
     * No field is checked; the int id stays 0 and each string stays null until a setter or
     * deserializer fills it.
     */
    protected int id;
    protected String name;
    protected String description;
    protected String image;
    // comma separated ids of the users that may send messages; empty when everyone may
    protected String readOnly;

    public ConversationChannel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(String readOnly) {
        this.readOnly = readOnly;
    }
}
