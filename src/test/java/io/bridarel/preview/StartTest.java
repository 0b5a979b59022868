package io.bridarel.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;

import io.bridarel.AppTest;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.DeadEndFragment;
import io.bridarel.preview.project.module.faq.FaqFragment;
import io.bridarel.preview.projectcontainer.ProjectContainerActivity;
import io.bridarel.util.MyMemory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1-4: passcode start, branded start, project picker, project screen. */
public class StartTest extends AppTest {

    /**
     * Module 10 is the one shown first, as the FAQ screen. Module 42 is drawer row 1, which
     * aPasscodeLogsInAndOpensItsOnlyProject expects to end on a dead end.
     */
    static final String ONE_PROJECT = container(1, project(10, "Main Hall", module(10, 101, "Questions"), module(42, 142, "Schedule")));

    @Test
    public void aShortPasscodeIsRefused() {
        // Four characters, one short of the five the message names. No server is started in this
        // test, so the refusal comes from the app alone.
        DemoInitialActivity activity = typePasscode("demo");
        assertEquals("Passcodes must be at least 5 characters.", ((TextView) activity.findViewById(R.id.tv_feedback)).getText().toString());
        // A peek rather than a get, since only the absence of any recorded start matters.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void anUnknownPasscodeShowsTheServersAnswer() {
        startServer(ONE_PROJECT);
        // Seven characters pass the length rule, so this code reaches the server, and the server's
        // answer is what the feedback view must show.
        TextView tv_feedback = (TextView) typePasscode("nothing").findViewById(R.id.tv_feedback);
        waitFor("the answer", () -> tv_feedback.getText().toString().startsWith("No project container"));
        assertNull(MyMemory.getAuthenticatedUser());
    }

    @Test
    public void aPasscodeLogsInAndOpensItsOnlyProject() {
        ProjectActivity projectActivity = openProject(ONE_PROJECT);
        assertNotNull(MyMemory.getAuthenticatedUser().getUserAuth().getAuthKey());
        assertEquals(10, MyMemory.getCurrentProjectId());

        /* the drawer lists the project's modules, the first is shown, an unknown type is a dead end */
        ListView lv_nav = (ListView) projectActivity.findViewById(R.id.lv_nav);
        // Both modules of ONE_PROJECT are listed, and row 1 is Schedule, so the drawer keeps the
        // project's module order.
        assertEquals(2, lv_nav.getAdapter().getCount());
        assertEquals("Schedule", ((TextView) lv_nav.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());
        assertTrue(current(projectActivity) instanceof FaqFragment);
        // The switch to the tapped module may land after the click returns, hence the wait below
        // rather than an assertion.
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        waitFor("the dead end", () -> current(projectActivity) instanceof DeadEndFragment);
    }

    @Test
    public void theProjectScreenTurnsWithItsModule() {
        startServer(ONE_PROJECT);
        typePasscode("demo1");
        waitFor("the project screen", AppTest::started);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ProjectActivity> controller = Robolectric.buildActivity(ProjectActivity.class, intent).setup();
        shown(controller.get());

        /* turned, the screen is made anew from its saved state */
        Bundle state = new Bundle();
        // Saves state while the old activity is still alive, then tears it down, as a
        // configuration change does. The bundle is handed to setup of a new instance built from
        // the same intent.
        controller.saveInstanceState(state).pause().stop().destroy();
        ProjectActivity turned = shown(Robolectric.buildActivity(ProjectActivity.class, intent).setup(state).get());
        // The new instance must restore the FAQ module from the bundle alone, since it shares
        // nothing else with the destroyed one.
        waitFor("the module", () -> current(turned) instanceof FaqFragment);
    }

    @Test
    public void severalProjectsOpenThePicker() {
        // Project 10 has no modules and project 20 has one. So the drawer count of 1 at the end
        // shows that project 20's own modules were loaded, not the first project's.
        startServer(container(1, project(10, "Main Hall"), project(20, "Side Hall", module(42, 242, "Schedule"))));
        typePasscode("demo1");
        waitFor("the picker", AppTest::started);

        ProjectContainerActivity picker = startedActivity(ProjectContainerActivity.class);
        RecyclerView rv = (RecyclerView) picker.findViewById(R.id.rv_project_list);
        // measure(0, 0) passes UNSPECIFIED specs. The layout then gives 480 by 1600 pixels, so
        // both cards are bound; without a layout, findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        assertEquals(2, rv.getAdapter().getItemCount());
        View secondCard = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Side Hall", ((TextView) secondCard.findViewById(R.id.tv_title)).getText().toString());

        // Tapping the card stores project 20 as current before the project screen is started.
        secondCard.performClick();
        assertEquals(20, MyMemory.getCurrentProjectId());
        ProjectActivity projectActivity = startedActivity(ProjectActivity.class);
        assertEquals(1, ((ListView) projectActivity.findViewById(R.id.lv_nav)).getAdapter().getCount());
    }

    @Test
    public void aRecycledPickerCardShowsOnlyItsOwnProject() {
        String[] projects = new String[12];
        for (int i = 0; i < projects.length; i++) {
            // Odd indexes get an empty title and none of the other card fields. Even ones get the
            // title plus subtitle, description, icon and top image. So a recycled card that is not
            // reset when bound would carry an even project's fields onto an odd one.
            projects[i] = project(10 + i, "Hall " + i).replace("'simple_list_card_title':'p_name'", i % 2 == 1 ? "'simple_list_card_title':''"
                    : "'simple_list_card_title':'p_name','simple_list_card_subtitle':'Keynotes','simple_list_card_description':'All day',"
                    + "'simple_list_card_icon_url':'placeholder','simple_list_card_top_image_url':'placeholder'");
        }
        startServer(container(1, projects));
        typePasscode("demo1");
        waitFor("the picker", AppTest::started);
        RecyclerView rv = (RecyclerView) startedActivity(ProjectContainerActivity.class).findViewById(R.id.rv_project_list);

        /* scrolling down binds the cards that left the screen to the projects below */
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // Each 200-pixel step may rebind cards, and every attached card is checked against its own
        // adapter position. For example, position 5 must show nothing, and position 6 must show
        // Hall 6 Keynotes All day icon image.
        while (rv.canScrollVertically(1)) {
            rv.scrollBy(0, 200);
            for (int k = 0; k < rv.getChildCount(); k++) {
                int i = rv.getChildAdapterPosition(rv.getChildAt(k));
                assertEquals(i % 2 == 1 ? "" : "Hall " + i + " Keynotes All day icon image", cardShows(rv.getChildAt(k)));
            }
        }
    }

    /** What a picker card shows: its texts, then "icon" and "image". */
    private static String cardShows(View card) {
        String shown = "";
        for (int id : new int[] {R.id.tv_title, R.id.tv_subtitle, R.id.tv_description, R.id.iv_icon, R.id.iv_top_image}) {
            View view = card.findViewById(id);
            // isShown needs the view and all its ancestors to be visible, so a field hidden by its
            // parent counts as absent. Image views have no text and add a fixed word. With nothing
            // shown, the trimmed result is the empty string.
            if (view.isShown()) {
                shown += " " + (view instanceof TextView ? ((TextView) view).getText() : id == R.id.iv_icon ? "icon" : "image");
            }
        }
        return shown.trim();
    }

    @Test
    public void theBrandedStartRefreshesAfterAFailureThenContinues() {
        // No server runs yet, so the first load is expected to end with the failure message.
        InitialActivity activity = shown(Robolectric.buildActivity(InitialActivity.class).setup().get());
        TextView tv_loading_messages = (TextView) activity.findViewById(R.id.tv_loading_messages);
        FloatingActionButton b_action = (FloatingActionButton) activity.findViewById(R.id.b_action);
        String failure = activity.getString(R.string.loading_failure_message);
        waitFor("the failure", () -> tv_loading_messages.getText().toString().equals(failure));

        startServer(ONE_PROJECT);
        // The server exists only from this point, so the same button must start a new load rather
        // than reuse the failed result.
        b_action.performClick();
        String success = activity.getString(R.string.loading_success_message);
        waitFor("the load", () -> tv_loading_messages.getText().toString().equals(success));
        // After a successful load, the same button leads on to the project screen.
        b_action.performClick();
        waitFor("the project screen", AppTest::started);
        startedActivity(ProjectActivity.class);
    }

    @Test
    public void aWifiOnlyDeviceTakesConnectivityChanges() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the mobile network info, then delivers CONNECTIVITY_ACTION through the idle main
        // looper. The test has no assertions, so it passes as long as handling the broadcast
        // throws nothing.
        shadowOf(connectivityManager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

}
