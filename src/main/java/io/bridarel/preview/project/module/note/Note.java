/*
 * Stores one note: a numeric id, a title, free text and two timestamps for creation and last edit,
 * all behind unchecked accessors.
 */
package io.bridarel.preview.project.module.note;

import java.util.Date;

/**
 * One note of the user (stored locally inside a NoteContainer).
 */
public class Note {
    protected int id;
    protected String title;
    protected String content;
    /**
     * Dates are stored and returned as given, not copied, so mutating one through a getter changes
     * the note itself.
     */
    protected Date createdTimestamp;
    /**
     * Nothing here keeps this at or after createdTimestamp; whoever edits the note has to set it.
     */
    protected Date lastEditedTimestamp;

    // GETTERS AND SETTERS ==================================================== \\

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(Date createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public Date getLastEditedTimestamp() {
        return lastEditedTimestamp;
    }

    public void setLastEditedTimestamp(Date lastEditedTimestamp) {
        this.lastEditedTimestamp = lastEditedTimestamp;
    }
}
