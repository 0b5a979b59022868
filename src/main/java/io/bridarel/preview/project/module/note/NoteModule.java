/*
 * Extends Module with the note header that NoteFragment sets once the server has responded.
 */
package io.bridarel.preview.project.module.note;

public class NoteModule extends io.bridarel.core.Module {
    protected NoteHeader noteHeader;

    public NoteHeader getNoteHeader() {
        return noteHeader;
    }

    public void setNoteHeader(NoteHeader noteHeader) {
        this.noteHeader = noteHeader;
    }
}
