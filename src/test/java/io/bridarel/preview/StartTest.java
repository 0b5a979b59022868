package io.bridarel.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.AppTest;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.DeadEndFragment;
import io.bridarel.preview.project.module.faq.FaqFragment;
import io.bridarel.preview.projectcontainer.ProjectContainerActivity;
import io.bridarel.util.MyMemory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1-4: passcode start, branded start, project picker, project screen. */
public class StartTest extends AppTest {

    static String module(int type, int pmId, String name) {
        return "{'id':" + type + ",'pmId':" + pmId + ",'name':'" + name + "','shortName':'" + name
                + "','icon':'','onBgIcon':'','bgColor':'#ffffff','textColor':'#000000','baseNameForCustomModule':''}";
    }

    static String project(int id, String name, String... modules) {
        return "{'id':" + id + ",'name':'" + name + "','description':'','moduleHeaders':[" + String.join(",", modules)
                + "],'configData':{'simple_list_card_text_color':'#000000','simple_list_card_bg_color':'#ffffff',"
                + "'simple_list_card_title':'p_name','primary_color':'#3f51b5','secondary_color':'#ff4081'}}";
    }

    /** A container (id 1, passcode demo1, privacy 1: anonymous login) holding the given projects. */
    static String container(int type, String... projects) {
        return "{'projectContainers':[{'id':1,'name':'Demo Days','privacy':1,'type':" + type + ",'passcode':'demo1',"
                + "'configData':{'project_container_activity_toolbar_color':'#3f51b5',"
                + "'project_container_activity_toolbar_text_color':'#ffffff','project_container_activity_toolbar_text':'Events',"
                + "'project_container_activity_type':'simple_list'},'projectCores':[" + String.join(",", projects) + "]}]}";
    }

    static final String ONE_PROJECT = container(1, project(10, "Main Hall", module(10, 101, "Questions"), module(42, 142, "Schedule")));

    private DemoInitialActivity typePasscode(String passcode) {
        DemoInitialActivity activity = Robolectric.buildActivity(DemoInitialActivity.class).setup().get();
        ((MaterialEditText) activity.findViewById(R.id.met_code_input)).setText(passcode);
        activity.findViewById(R.id.fab_continue).performClick();
        return activity;
    }

    private static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    @Test
    public void aShortPasscodeIsRefused() {
        DemoInitialActivity activity = typePasscode("demo");
        assertEquals("Passcodes must be at least 5 characters.", ((TextView) activity.findViewById(R.id.tv_feedback)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void anUnknownPasscodeShowsTheServersAnswer() {
        startServer(ONE_PROJECT);
        TextView tv_feedback = (TextView) typePasscode("nothing").findViewById(R.id.tv_feedback);
        waitFor("the answer", () -> tv_feedback.getText().toString().startsWith("No project container"));
        assertNull(MyMemory.getAuthenticatedUser());
    }

    @Test
    public void aPasscodeLogsInAndOpensItsOnlyProject() {
        startServer(ONE_PROJECT);
        typePasscode("demo1");
        waitFor("the project screen", StartTest::started);

        assertNotNull(MyMemory.getAuthenticatedUser().getUserAuth().getAuthKey());
        assertEquals(10, MyMemory.getCurrentProjectId());
        ProjectActivity projectActivity = startedActivity(ProjectActivity.class);

        /* the drawer lists the project's modules, the first is shown, an unknown type is a dead end */
        ListView lv_nav = (ListView) projectActivity.findViewById(R.id.lv_nav);
        assertEquals(2, lv_nav.getAdapter().getCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(current(projectActivity) instanceof FaqFragment);
        shadowOf(lv_nav).performItemClick(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(current(projectActivity) instanceof DeadEndFragment);
    }

    @Test
    public void severalProjectsOpenThePicker() {
        startServer(container(1, project(10, "Main Hall"), project(20, "Side Hall", module(42, 242, "Schedule"))));
        typePasscode("demo1");
        waitFor("the picker", StartTest::started);

        ProjectContainerActivity picker = startedActivity(ProjectContainerActivity.class);
        RecyclerView rv = (RecyclerView) picker.findViewById(R.id.rv_project_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        assertEquals(2, rv.getAdapter().getItemCount());
        View secondCard = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Side Hall", ((TextView) secondCard.findViewById(R.id.tv_title)).getText().toString());

        secondCard.performClick();
        assertEquals(20, MyMemory.getCurrentProjectId());
        ProjectActivity projectActivity = startedActivity(ProjectActivity.class);
        assertEquals(1, ((ListView) projectActivity.findViewById(R.id.lv_nav)).getAdapter().getCount());
    }

    @Test
    public void theBrandedStartRefreshesAfterAFailureThenContinues() {
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        TextView tv_loading_messages = (TextView) activity.findViewById(R.id.tv_loading_messages);
        FloatingActionButton b_action = (FloatingActionButton) activity.findViewById(R.id.b_action);
        String failure = activity.getString(R.string.loading_failure_message);
        waitFor("the failure", () -> tv_loading_messages.getText().toString().equals(failure));

        startServer(ONE_PROJECT);
        b_action.performClick();
        String success = activity.getString(R.string.loading_success_message);
        waitFor("the load", () -> tv_loading_messages.getText().toString().equals(success));
        b_action.performClick();
        waitFor("the project screen", StartTest::started);
        startedActivity(ProjectActivity.class);
    }

    private static Fragment current(ProjectActivity projectActivity) {
        return projectActivity.getSupportFragmentManager().findFragmentById(R.id.fl_module_container);
    }
}
