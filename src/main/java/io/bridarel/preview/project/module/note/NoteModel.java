/*
 * Reads and changes the notes stored under one note header id. Each method takes the container
 * from MyMemory, or one passed in, changes its list of notes and writes the whole container back
 * under pmnhId. Notes are found by their integer id through a linear scan.
 * saveNoteContainerToServer turns the local container into Gson JSON and hands it to
 * UserInputWrite.
 */
package io.bridarel.preview.project.module.note;

import com.google.gson.Gson;

import io.bridarel.util.MyMemory;
import io.bridarel.util.userinput.UserInputWrite;

import java.util.ArrayList;
import java.util.Date;

public class NoteModel {

    // Properties
        // pm note header id
        int pmnhId = -1;

    // Constructor
    public NoteModel(int pmnhId) {
        this.pmnhId = pmnhId;
    }

    /**
     * Never returns null. When nothing is stored, it returns a new empty container, which stays
     * unstored until a caller saves it.
     */
    public NoteContainer getLocalNoteContainer() {
        NoteContainer noteContainer = MyMemory.getLocalNoteContainer(pmnhId);

        if (noteContainer == null) {
            noteContainer = new NoteContainer();
            noteContainer.setNotes(new ArrayList<Note>());
        }

        return noteContainer;
    }

    /**
     * Finds the note's position by id, removes it and writes the container back under pmnhId.
     */
    public void deleteNote(int noteId) {
        final NoteContainer noteContainer = getLocalNoteContainer();
        int index = _getIndexOfNoteId(noteId, noteContainer);
        ArrayList<Note> notes = noteContainer.getNotes();
        notes.remove(index);

        noteContainer.setNotes(notes);

        MyMemory.setLocalNoteContainer(noteContainer, pmnhId);

        return;
    }

    // returns the saved note
    public Note saveNote(Note note, NoteContainer noteContainer) {
        if (noteContainer == null) {
            //retrieve note container from memory or file
            noteContainer = MyMemory.getLocalNoteContainer(pmnhId);
        }

        int index = _getIndexOfNoteId(note.getId(), noteContainer);

        noteContainer.getNotes().set(index, note);

        MyMemory.setLocalNoteContainer(noteContainer, pmnhId);

        return note;
    }

    public Note getNote(int noteId) {
        NoteContainer noteContainer = getLocalNoteContainer();
        ArrayList<Note> notes = noteContainer.getNotes();

        for (int i = 0; i < notes.size(); i++) {
            Note note = notes.get(i);
            if (note.getId() == noteId) {
                return note;
            }
        }

        return null;
    }

    // returns id to the new note created.
    public int newNote(NoteContainer noteContainer) {
        if (noteContainer == null) {
            noteContainer = getLocalNoteContainer();
        }

        int maxId = 0;
        for (Note note : noteContainer.getNotes()) {
            if (note.getId() > maxId) {
                maxId = note.getId();
            }
        }

        int newId = maxId + 1;

        Note note = new Note();

        note.setId(newId);
        note.setTitle("");
        note.setContent("");
        note.setCreatedTimestamp(new Date());
        note.setLastEditedTimestamp(new Date());

        ArrayList<Note> notes = noteContainer.getNotes();
        notes.add(note);

        noteContainer.setNotes(notes);

        MyMemory.setLocalNoteContainer(noteContainer, pmnhId);

        return newId;
    }

    /**
     * Returns the position of the first note with a matching id, or -1 when none matches.
     */
    public int _getIndexOfNoteId(int noteId, NoteContainer noteContainer) {
        int index = -1;

        ArrayList<Note> notes = noteContainer.getNotes();

        for (int i = 0; i < notes.size(); i++) {
            Note note = notes.get(i);
            if (note.getId() == noteId) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * The pmnhId parameter hides the field. The container is read with the field, but the
     * parameter is the one sent to the server.
     */
    public void saveNoteContainerToServer(int pmId, int pmnhId) {
        NoteContainer noteContainer = getLocalNoteContainer();
        String noteContainerString = new Gson().toJson(noteContainer, NoteContainer.class);
        UserInputWrite.noteContainerSubmission(pmId, pmnhId, noteContainerString);
    }

}
