package io.bridarel.preview.project.module.note;

import java.util.ArrayList;

/**
 * All notes of the user for one note module (kept by MyMemory, sent to the server as JSON).
 */
public class NoteContainer {
    protected ArrayList<Note> notes;

    // GETTERS AND SETTERS ==================================================== \\

    public ArrayList<Note> getNotes() {
        return notes;
    }

    public void setNotes(ArrayList<Note> notes) {
        this.notes = notes;
    }
}
