/*
 * Takes a note through the notes module: it is added, edited and saved in NoteActivity, stored
 * locally under note header 21, submitted to the canned server and shown on the list. The note is
 * then restored from the server once the local copy is removed, and finally deleted. Submissions
 * are read back through submissions, which filters the server's user inputs by kind and ids, and
 * noteRow waits for the list's single row. The second test checks UserInputRead's ten-minute
 * window against stored submissions backdated by a given number of minutes.
 */
package io.bridarel.preview.project.module.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.MyMemory;
import io.bridarel.util.userinput.UserInputHelper;
import io.bridarel.util.userinput.UserInputRead;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 22: notes (list, add, edit, save and submit, delete). */
public class NoteTest extends AppTest {

    /**
     * Note header 21 belongs to the module with id 115 and carries an empty most recent container.
     */
    static final String HEADER = "{'id':21,'pmId':115,'bgColor':'#3f51b5','textColor':'#ffffff','mostRecentNoteContainerJson':''}";

    @Test
    public void notesAreAddedEditedSubmittedAndDeleted() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(42, 142, "Welcome"), module(15, 115, "Notes"))), "{'modules/note/getNoteHeader':{'115':" + HEADER + "}}"));
        ListView lv_nav = (ListView) projectActivity.findViewById(R.id.lv_nav);
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        // The list may have no rows yet, so the wait ends once its adapter is set.
        waitFor("the notes", () -> projectActivity.findViewById(R.id.rv_list_note) != null
                && ((RecyclerView) projectActivity.findViewById(R.id.rv_list_note)).getAdapter() != null);

        /* add a note, write it and save it: stored and submitted */
        projectActivity.findViewById(R.id.fab_add_note).performClick();
        NoteActivity note = startedActivity(NoteActivity.class);
        // Edit mode is entered before the title and content fields are written.
        note.findViewById(R.id.fab_edit_note).performClick();
        ((EditText) note.findViewById(R.id.et_title)).setText("Shopping");
        ((EditText) note.findViewById(R.id.et_content)).setText("Milk");
        // The left toolbar icon saves the edit; the local copy under header 21 is checked at once,
        // while the submission is awaited separately.
        note.findViewById(R.id.iv_toolbar_activity_note_left_icon).performClick();
        assertEquals("Milk", MyMemory.getLocalNoteContainer(21).getNotes().get(0).getContent());
        // The user id picks which of the server's kept inputs to search.
        int userId = MyMemory.getAuthenticatedUser().getUserObject().getId();
        waitFor("the submission", () -> submissions(userId).size() == 1);
        // arg4 carries the submitted container as JSON text, so the note's content appears inside
        // it.
        assertTrue(submissions(userId).get(0).path("arg4").asText().contains("\"content\":\"Milk\""));

        /* an edit saved soon after is stored, not submitted again */
        note.findViewById(R.id.fab_edit_note).performClick();
        ((EditText) note.findViewById(R.id.et_content)).setText("Milk and eggs");
        // This save comes seconds after the first submission, well inside the ten-minute window
        // the second test checks.
        note.findViewById(R.id.iv_toolbar_activity_note_left_icon).performClick();
        assertEquals("Milk and eggs", MyMemory.getLocalNoteContainer(21).getNotes().get(0).getContent());
        // With the edit saved, the same icon finishes the activity.
        note.findViewById(R.id.iv_toolbar_activity_note_left_icon).performClick();
        assertTrue(note.isFinishing());

        /* back on the list, the note is shown; on a device without it, the submitted container (the first save) comes back */
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        // Pausing and resuming the project activity makes the list show the stored notes again.
        instrumentation.callActivityOnPause(projectActivity);
        instrumentation.callActivityOnResume(projectActivity);
        assertEquals("Milk and eggs", ((TextView) noteRow(projectActivity).findViewById(R.id.tv_content_preview)).getText().toString());
        // Removing the stored local container leaves only the server's copy, which holds the first
        // save.
        PreferenceManager.getDefaultSharedPreferences(projectActivity).edit().remove("localNoteContainer_21").commit();
        // Leaving for Welcome and coming back rebuilds the notes module, which then shows the
        // server's copy.
        lv_nav.performItemClick(lv_nav.getChildAt(0), 0, lv_nav.getItemIdAtPosition(0));
        waitFor("another module", () -> projectActivity.findViewById(R.id.rv_list_note) == null);
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        assertEquals("Milk", ((TextView) noteRow(projectActivity).findViewById(R.id.tv_content_preview)).getText().toString());

        /* open it and delete it */
        noteRow(projectActivity).findViewById(R.id.cv_main).performClick();
        NoteActivity opened = startedActivity(NoteActivity.class);
        // The right toolbar icon asks for confirmation, and the positive button of the latest
        // dialog confirms the deletion.
        opened.findViewById(R.id.iv_toolbar_activity_note_right_icon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the deletion", opened::isFinishing);
        assertTrue(MyMemory.getLocalNoteContainer(21).getNotes().isEmpty());
    }

    @Test
    public void aContainerIsSubmittedAgainOnlyTenMinutesAfterTheLastSubmission() {
        // Nothing has been stored yet, so no submission falls in the window.
        assertFalse(UserInputRead.hasNoteContainerBeenSubmittedInLastXMinutes(10, 21));
        submittedMinutesAgo(21, 11);
        submittedMinutesAgo(22, 1);
        // Header 21's only submission is 11 minutes old, outside 10, and the 1-minute-old one
        // belongs to header 22, so the answer stays false.
        assertFalse(UserInputRead.hasNoteContainerBeenSubmittedInLastXMinutes(10, 21));
        submittedMinutesAgo(21, 9);
        // A 9-minute-old submission for header 21 falls inside the 10-minute window.
        assertTrue(UserInputRead.hasNoteContainerBeenSubmittedInLastXMinutes(10, 21));
    }

    /** Stores a note container submission (user input pcuihId 7) of the note header pmnhId, made minutes ago. */
    static void submittedMinutesAgo(int pmnhId, int minutes) {
        // The long literal keeps the product in long arithmetic; 11 minutes gives 660000 ms taken
        // from the current time.
        Date timestamp = new Date(System.currentTimeMillis() - minutes * 60000L);
        // The backdated timestamp is what the window check compares, and the header id is passed
        // as text.
        UserInputHelper.storeUserInput(UserInputHelper.rawCreateUserInput(0, 7, 1, 1, 10, 15, 115, Integer.toString(pmnhId), "", "", "{}", "", timestamp));
    }

    /** The note containers the user submitted (user input pcuihId 7) for header 21, as the server kept them. */
    List<ObjectNode> submissions(int userId) {
        // A submission counts only when its kind is 7, its module header and module ids are 15 and
        // 115, and arg1 names header 21.
        return server.getUserInputs(userId).stream().filter(input -> input.path("pcuihId").asInt() == 7
                && input.path("pmhId").asInt() == 15 && input.path("pmId").asInt() == 115
                && input.path("arg1").asText().equals("21")).collect(Collectors.toList());
    }

    static android.view.View noteRow(ProjectActivity projectActivity) {
        // Waits for exactly one row, the single note this test works with.
        waitFor("the note row", () -> projectActivity.findViewById(R.id.rv_list_note) != null
                && ((RecyclerView) projectActivity.findViewById(R.id.rv_list_note)).getChildCount() == 1);
        return ((RecyclerView) projectActivity.findViewById(R.id.rv_list_note)).getChildAt(0);
    }
}
