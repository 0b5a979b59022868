/*
 * Drives the survey module end to end under Robolectric: a project is opened with a served survey
 * list, the surveys entry is chosen from the navigation list, a card is tapped, and each question
 * is answered through the screen's own views. The static helpers build single-quoted JSON for
 * questions, surveys and the survey list, and started() skips the list by handing that JSON
 * straight to SurveyActivity in its intent. After the answers and the finish, the test waits for
 * the inputs both on the test server and in the local Realm store, and then for the list card to
 * show the completed state.
 */
package io.bridarel.preview.project.module.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.support.v7.widget.CardView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.MyMemory;
import io.bridarel.util.userinput.UserInput;
import io.bridarel.util.userinput.UserInputRead;
import io.bridarel.util.userinput.UserInputWrite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 19: surveys (list, take a survey with radio, checkbox and open questions, finish; finished ones marked). */
public class SurveyTest extends AppTest {

    /** A question of the given type (1 radio, 2 checkboxes, 3 open) with its answers, the unused ones "". */
    static String question(int id, int type, String text, String... answers) {
        // The type goes in pmsqhId and the text in arg1; the loop then writes the answer slots, so
        // the JSON always carries arg1 to arg15.
        StringBuilder json = new StringBuilder("{'id':" + id + ",'pmsqhId':" + type + ",'arg1':'" + text + "'");
        for (int arg = 2; arg <= 15; arg++) {
            // Slot arg takes answers[arg - 2] when it exists, else an empty string: for RADIO,
            // arg2 is 'Monday', arg3 'Tuesday' and arg4 to arg15 are empty; answers past the
            // fourteenth never get a slot.
            json.append(",'arg").append(arg).append("':'").append(arg - 2 < answers.length ? answers[arg - 2] : "").append("'");
        }
        return json.append("}").toString();
    }

    /**
     * One question of each type, ids 31 to 33; these ids come back in arg1 of the stored answers
     * checked in the first test.
     */
    static final String RADIO = question(31, 1, "Which day?", "Monday", "Tuesday");
    static final String CHECKBOXES = question(32, 2, "What did you like?", "Talks", "Food", "Music");
    static final String OPEN = question(33, 3, "Anything else?");

    /**
     * Survey id 7 with end message 'Bye'; the questions are joined into one JSON array, so
     * survey("") gives an empty array. The card colours are empty so a test can set one by
     * replacing its text.
     */
    static String survey(String... questions) {
        return "{'id':7,'name':'Feedback','description':'Tell us','shortDescription':'Two minutes',"
                + "'cardBgColor':'','cardTextColor':'','cardImageUrl':'','bgColor':'#3f51b5','darkBgColor':'#303f9f',"
                + "'textColor':'#ffffff','accentColor':'#ff4081','endBgColor':'#ffffff','endTextColor':'#000000','endMessage':'Bye',"
                + "'questions':[" + String.join(",", questions) + "]}";
    }

    /**
     * Wraps one survey, or none for "", in the list served for pmId 112, the second number of the
     * surveys module the tests open.
     */
    static String surveys(String survey) {
        return "{'pmId':112,'bgColor':'#3f51b5','textColor':'#ffffff','instructionsText':'Pick a survey','surveys':[" + survey + "]}";
    }

    @Test
    public void aSurveyIsTakenStoredAndMarkedCompleted() {
        // The served content is keyed by endpoint and then by 112, so opening the surveys module
        // finds this list with all three questions.
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(42, 142, "Welcome"), module(12, 112, "Surveys"))), "{'modules/survey/getSurveys':{'112':" + surveys(survey(RADIO, CHECKBOXES, OPEN)) + "}}"));
        ListView lv_nav = (ListView) projectActivity.findViewById(R.id.lv_nav);
        // Position 1 of the navigation list is the second module, the surveys entry.
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        RecyclerView rv_list_surveys = cards(projectActivity);
        // cards() waits for two children with one survey in the list; the survey's card is the
        // second of them.
        rv_list_surveys.getChildAt(1).findViewById(R.id.cv_main).performClick();

        SurveyActivity survey = startedActivity(SurveyActivity.class);
        survey.findViewById(R.id.b_start).performClick();
        answer(survey, "Tuesday");
        // Continue moves on to the checkbox question, where two boxes are ticked so the stored
        // value joins both.
        survey.findViewById(R.id.b_continue).performClick();
        answer(survey, "Talks");
        answer(survey, "Music");
        survey.findViewById(R.id.b_continue).performClick();

        /* continuing from the keyboard with no answer shows the message, then the typed answer is taken */
        EditText met_open_response = (EditText) survey.findViewById(R.id.met_open_response);
        // The done action with the field still empty is refused with a toast instead of advancing,
        // which is why the text is set next.
        met_open_response.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please select an answer to continue.", ShadowToast.getTextOfLatestToast());
        met_open_response.setText("More coffee");
        survey.findViewById(R.id.b_continue).performClick();
        // With no questions left, Continue shows the end screen with the survey's endMessage.
        assertEquals("Bye", ((TextView) survey.findViewById(R.id.tv_ending_message)).getText().toString());
        survey.findViewById(R.id.b_finish).performClick();

        /* each answer and the finish are stored and committed */
        List<String> expected = Arrays.asList("2 31 Tuesday ", "3 32  Talks|Music", "4 33  More coffee", "5 7  ");
        int userId = MyMemory.getAuthenticatedUser().getUserObject().getId();
        // The inputs are committed one by one and may reach the server in any order, hence the
        // sorted comparison, repeated until it matches.
        waitFor("the commits", () -> surveyInputs(server.getUserInputs(userId)).equals(expected));
        // Server receipt alone does not show the local rows were marked, so this waits on the
        // Realm store as well, counting rows of module 12 with commitStatus 1.
        waitFor("the local commit status", () -> UserInputRead.getRealm().where(UserInput.class)
                .equalTo("pmhId", 12).equalTo("commitStatus", 1).findAll().size() == 5); // and the module's opening

        /* back on the list, the survey shows as completed */
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        // The project screen is paused and resumed by hand as it would be on coming back from the
        // survey; the card must change afterwards, so the list has to be redrawn on resume.
        instrumentation.callActivityOnPause(projectActivity);
        instrumentation.callActivityOnResume(projectActivity);
        waitFor("the completed card", () -> ((TextView) rv_list_surveys.getChildAt(1).findViewById(R.id.tv_short_description))
                .getText().toString().equals("You have completed this survey."));
    }

    @Test
    public void anAnswerIsNeededToContinue() {
        /* a radio answer enables Continue; another tap replaces it */
        SurveyActivity survey = started(RADIO);
        View b_continue = survey.findViewById(R.id.b_continue);
        // Continue starts unclickable, and only an answer makes it clickable.
        assertFalse(b_continue.isClickable());
        answer(survey, "Monday");
        assertTrue(b_continue.isClickable());
        answer(survey, "Tuesday");
        // A radio question keeps only the last tap, so arg1 holds Tuesday alone.
        assertEquals("Tuesday", survey.currentSurveyQuestionFragment.getSurveyAnswer().getArg1());

        /* checkbox answers are joined in the order they were ticked; unticking one takes it out */
        survey = started(CHECKBOXES);
        answer(survey, "Music");
        answer(survey, "Talks");
        answer(survey, "Food");
        answer(survey, "Talks");
        // Ticked Music, Talks, Food, then Talks again: the second tap removes Talks and the rest
        // keep their tick order, giving 'Music|Food'.
        assertEquals("Music|Food", survey.currentSurveyQuestionFragment.getSurveyAnswer().getArg1());

        /* an open answer: typing enables Continue, erasing disables it again */
        survey = started(OPEN);
        EditText met_open_response = (EditText) survey.findViewById(R.id.met_open_response);
        met_open_response.setText("Yes");
        assertTrue(survey.findViewById(R.id.b_continue).isClickable());
        assertEquals("Yes", survey.currentSurveyQuestionFragment.getSurveyAnswer().getArg1());
        // Clearing the text takes the answer away, so Continue turns unclickable again.
        met_open_response.setText("");
        assertFalse(survey.findViewById(R.id.b_continue).isClickable());
    }

    @Test
    public void aSurveyWithoutQuestionsGoesToItsEnd() {
        // started("") builds a survey with an empty questions array; after the start tap the final
        // frame is shown at once.
        SurveyActivity survey = started("");
        assertEquals(View.VISIBLE, survey.findViewById(R.id.rl_final_frame).getVisibility());
        assertEquals("Bye", ((TextView) survey.findViewById(R.id.tv_ending_message)).getText().toString());
    }

    @Test
    public void aTickStaysWithItsAnswerWhileScrolling() {
        // Fourteen answers fill every slot from arg2 to arg15, more rows than are laid out at
        // once, so scrolling reuses row views.
        String[] answers = new String[14];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = "Answer " + (i + 1);
        }
        SurveyActivity survey = started(question(34, 1, "Which one?", answers));
        answer(survey, "Answer 1");
        RecyclerView rv_answers = (RecyclerView) survey.findViewById(R.id.rv_answers_checkbox);
        // Position 13 is the last answer.
        rv_answers.scrollToPosition(13);
        waitFor("the last answers", () -> rv_answers.findViewHolderForAdapterPosition(13) != null);
        // Every row now laid out, including views reused from rows that scrolled away, must be
        // unticked, since only Answer 1 was chosen.
        for (int i = 0; i < rv_answers.getChildCount(); i++) {
            assertFalse(((CompoundButton) rv_answers.getChildAt(i).findViewById(R.id.rb_radio)).isChecked());
        }
        rv_answers.scrollToPosition(0);
        waitFor("the first answers", () -> rv_answers.findViewHolderForAdapterPosition(0) != null);
        // Back at the top, the first row shows its tick again, so the choice is held apart from
        // the row views.
        assertTrue(((CompoundButton) rv_answers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rb_radio)).isChecked());
    }

    @Test
    public void aFinishedSurveyIsMarkedInItsCardColors() {
        // cardTextColor gets #ff4081 by replacing the empty value survey() writes.
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall", module(42, 142, "Welcome"),
                module(12, 112, "Surveys"))), "{'modules/survey/getSurveys':{'112':"
                + surveys(survey(RADIO).replace("'cardTextColor':''", "'cardTextColor':'#ff4081'")) + "}}"));
        // The finish of survey 7 in list 112 is recorded before the list is opened, so the card is
        // drawn already finished.
        UserInputWrite.surveyFinished(112, 7);
        ListView lv_nav = (ListView) projectActivity.findViewById(R.id.lv_nav);
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        View card = cards(projectActivity).getChildAt(1);
        // A finished card takes its background from cardTextColor: '#ff4081' reads back as
        // 0xffff4081, with full alpha.
        assertEquals(0xffff4081, ((CardView) card.findViewById(R.id.cv_main)).getCardBackgroundColor().getDefaultColor());
        assertEquals("You have completed this survey.", ((TextView) card.findViewById(R.id.tv_short_description)).getText().toString());
    }

    /** A survey with the given question, started as the list starts it, at its first question. */
    static SurveyActivity started(String question) {
        // The helpers' single quotes are swapped for double quotes, so the extras hold
        // double-quoted JSON for the survey and for a list with no surveys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class)
                .putExtra("surveyObjectString", survey(question).replace('\'', '"'))
                .putExtra("surveyContainerObjectString", surveys("").replace('\'', '"'));
        // setup() takes the activity through create, start and resume, so its views exist before
        // the start button is tapped.
        SurveyActivity survey = shown(Robolectric.buildActivity(SurveyActivity.class, intent).setup().get());
        survey.findViewById(R.id.b_start).performClick();
        return survey;
    }

    /** The survey inputs as "pcuihId arg1 arg2 arg4", by kind (each is committed at once: the commits may arrive in any order). */
    static List<String> surveyInputs(List<ObjectNode> userInputs) {
        List<String> inputs = new ArrayList<>();
        // Keeps the inputs of module 12 and list 112 and leaves out those of pcuihId 12, so only
        // the survey's own inputs are compared; a missing field reads as empty text through
        // path().
        userInputs.stream().filter(input -> input.path("pmhId").asInt() == 12 && input.path("pmId").asInt() == 112
                && input.path("pcuihId").asInt() != 12).forEach(input -> inputs.add(
                input.path("pcuihId").asInt() + " " + input.path("arg1").asText() + " " + input.path("arg2").asText() + " " + input.path("arg4").asText()));
        // Natural string order sorts by the leading pcuihId, matching the order of the expected
        // list.
        inputs.sort(null);
        return inputs;
    }

    static RecyclerView cards(ProjectActivity projectActivity) {
        // Waits until the list exists and holds two children; callers then reach the survey card
        // at index 1.
        waitFor("the survey card", () -> projectActivity.findViewById(R.id.rv_list_surveys) != null
                && ((RecyclerView) projectActivity.findViewById(R.id.rv_list_surveys)).getChildCount() == 2);
        return (RecyclerView) projectActivity.findViewById(R.id.rv_list_surveys);
    }

    /** Taps the answer with the given text on the current question. */
    static void answer(SurveyActivity survey, String text) {
        RecyclerView rv_answers = (RecyclerView) survey.findViewById(R.id.rv_answers_checkbox);
        // Answer rows may be laid out after the question shows, so the search waits for the first
        // one.
        waitFor("the answers", () -> rv_answers.getChildCount() > 0);
        // Only rows currently laid out are searched; an answer scrolled out of view ends in the
        // AssertionError below.
        for (int i = 0; i < rv_answers.getChildCount(); i++) {
            TextView tv_answer = (TextView) rv_answers.getChildAt(i).findViewById(R.id.tv_answer);
            if (tv_answer.getText().toString().equals(text)) {
                tv_answer.performClick();
                return;
            }
        }
        throw new AssertionError("no answer " + text);
    }

    @Test
    public void leavingTheSurveysBeforeItArrives() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(42, 142, "Welcome"), module(12, 112, "Surveys"))), "{'modules/survey/getSurveys':{'112':" + surveys(survey(RADIO)) + "}}"));
        // Once leaveBeforeTheAnswer has run, no survey list may be present on the project screen.
        leaveBeforeTheAnswer(projectActivity);
        assertEquals(null, projectActivity.findViewById(R.id.rv_list_surveys));
    }
}
