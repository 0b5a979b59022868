package io.bridarel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.rengwuxian.materialedittext.MaterialEditText;

import backend.BackendServer;

import io.bridarel.preview.DemoInitialActivity;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Base of the app's tests: the app runs in Robolectric with its manifest Application, against the backend stand-in
 * (on the port that bridarel.url_root names) with data the test writes, and mosquitto on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;

    /** Starts the backend stand-in with the given data (single quotes stand for double quotes). */
    protected BackendServer startServer(String data) {
        // Only the port of the URL is used, and the server is started on it so the URL the app is
        // built with reaches it.
        int port = URI.create(System.getProperty("bridarel.url_root")).getPort();
        try {
            // Every single quote becomes a double quote, so no value in the data can contain an
            // apostrophe.
            server = new BackendServer(data.replace('\'', '"')).start(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return server;
    }

    /** Frames wait for the clock (waitFor advances it), so endless progress animations do not spin one idle() forever. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper (advancing its clock) until the condition holds; network and parsing run on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The 30 s limit is wall-clock time, not looper time, because the condition usually waits
        // on real background threads.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Each round advances the looper clock 50 ms, then sleeps 20 ms of real time so worker
            // threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Once the condition holds, this runs whatever is already due, so callbacks posted along
        // with it have finished before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last, created and resumed as Android would. */
    protected static <T extends Activity> T startedActivity(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, and a null intent or another activity fails
        // the test.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        // setup() creates, starts and resumes the activity and makes it visible.
        return shown(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Waits for the activity's first frame, as a person does before touching it. */
    protected static <T extends Activity> T shown(T activity) {
        waitFor("the first frame", () -> activity.getWindow().getDecorView().isLaidOut());
        return activity;
    }

    /* Data the tests write: module headers, projects and a container (id 1, passcode demo1, anonymous login) */

    protected static String module(int type, int pmId, String name) {
        // The name is inserted unescaped into both name and shortName, so a quote in it breaks the
        // data.
        return "{'id':" + type + ",'pmId':" + pmId + ",'name':'" + name + "','shortName':'" + name
                + "','icon':'','onBgIcon':'','bgColor':'#ffffff','textColor':'#000000','baseNameForCustomModule':''}";
    }

    protected static String project(int id, String name, String... modules) {
        return "{'id':" + id + ",'name':'" + name + "','description':'','moduleHeaders':[" + String.join(",", modules)
                + "],'configData':{'simple_list_card_text_color':'#000000','simple_list_card_bg_color':'#ffffff',"
                + "'simple_list_card_title':'p_name','primary_color':'#3f51b5','secondary_color':'#ff4081'}}";
    }

    /** A container (id 1, passcode demo1, privacy 1: anonymous login) holding the given projects. */
    protected static String container(int type, String... projects) {
        return "{'projectContainers':[{'id':1,'name':'Demo Days','privacy':1,'type':" + type + ",'passcode':'demo1',"
                + "'configData':{'project_container_activity_toolbar_color':'#3f51b5',"
                + "'project_container_activity_toolbar_text_color':'#ffffff','project_container_activity_toolbar_text':'Events',"
                + "'project_container_activity_type':'simple_list'},'projectCores':[" + String.join(",", projects) + "]}]}";
    }

    /** The data with a "content" object: {"<endpoint path>": {"<pmId>": answer}} (see BackendServer). */
    protected static String withContent(String data, String content) {
        // This drops the data's final character, which must be its closing brace. For example,
        // "{'a':1}" with "{}" gives "{'a':1,'content':{}}".
        return data.substring(0, data.length() - 1) + ",'content':" + content + "}";
    }

    /**
     * Opens the project screen as a person does: the backend serves the data, the passcode demo1 is typed on the
     * start screen, the user is logged in, and the ProjectActivity the app starts is shown with its first module.
     */
    protected ProjectActivity openProject(String data) {
        startServer(data);
        typePasscode("demo1");
        waitFor("the project screen", AppTest::started);
        return startedActivity(ProjectActivity.class);
    }

    protected static DemoInitialActivity typePasscode(String passcode) {
        DemoInitialActivity activity = shown(Robolectric.buildActivity(DemoInitialActivity.class).setup().get());
        ((MaterialEditText) activity.findViewById(R.id.met_code_input)).setText(passcode);
        activity.findViewById(R.id.fab_continue).performClick();
        /* as on a device, the answer comes after the progress arc has started (150 ms): its final animation needs it */
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    /** Chooses the drawer's second module, then the first again before the second's content comes, and lets it come. */
    protected static void leaveBeforeTheAnswer(ProjectActivity projectActivity) {
        ListView lv_nav = (ListView) projectActivity.findViewById(R.id.lv_nav);
        // getChildAt(1) needs the drawer laid out with its second row attached, and it is null
        // otherwise.
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        shadowOf(Looper.getMainLooper()).idle(); // the module is shown and asks for its content
        lv_nav.performItemClick(lv_nav.getChildAt(0), 0, lv_nav.getItemIdAtPosition(0));
        // The wait is a fixed 2 s of real time during which the looper keeps running, which gives
        // the late answer time to arrive.
        long answered = System.currentTimeMillis() + 2000;
        waitFor("the answer", () -> System.currentTimeMillis() > answered);
    }

    protected static boolean started() {
        // This only peeks, so startedActivity can still take the same intent afterwards.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    protected static Fragment current(ProjectActivity projectActivity) {
        return projectActivity.getSupportFragmentManager().findFragmentById(R.id.fl_module_container);
    }
}
