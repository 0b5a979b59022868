package io.bridarel.preview.project.module.note;

/**
 * The note module's header: its ids and colours, and the note container the user last sent to the server
 * (a Gson NoteContainer JSON, "" when none).
 */
public class NoteHeader {
    protected int id;
    protected int pmId;
    protected String bgColor;
    protected String textColor;
    protected String mostRecentNoteContainerJson;

    // GETTERS AND SETTERS ==================================================== \\

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPmId() {
        return pmId;
    }

    public void setPmId(int pmId) {
        this.pmId = pmId;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getMostRecentNoteContainerJson() {
        return mostRecentNoteContainerJson;
    }

    public void setMostRecentNoteContainerJson(String mostRecentNoteContainerJson) {
        this.mostRecentNoteContainerJson = mostRecentNoteContainerJson;
    }
}
