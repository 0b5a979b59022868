package io.bridarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.preview.R;

import backend.BackendServer;

import java.net.URI;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (scripts/start.sh), not a test: the backend stand-in with the sample data, then the app's
 * launcher activity in Robolectric through the manifest Application; prints what each screen shows. With
 * -Dstart.passcode it types the passcode, continues, and prints the next screen too.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        // The server field is declared in the superclass. Only the port of bridarel.url_root is
        // used here; the URL's host and path matter only in the printed line.
        server = new BackendServer(Path.of("stubs/server/sample-data.json")).start(URI.create(System.getProperty("bridarel.url_root")).getPort());
        System.out.println("Backend stand-in on " + System.getProperty("bridarel.url_root") + "app/, broker "
                + System.getProperty("bridarel.broker_url"));

        // Limiting the query to the application's own package keeps launcher activities of other
        // installed packages out of the result.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match, so a package with no launcher activity throws
        // IndexOutOfBoundsException here.
        ResolveInfo first = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(first.activityInfo.packageName, first.activityInfo.name);
        // The class is loaded by its resolved name, so this works for whichever activity the
        // manifest marks as launcher. asSubclass throws ClassCastException if that class is not an
        // Activity.
        Activity activity = shown(Robolectric.buildActivity(Class.forName(first.activityInfo.name).asSubclass(Activity.class), launcher).setup().get());
        print(activity);

        // With the empty default, leaving the property unset skips the whole passcode branch.
        String passcode = System.getProperty("start.passcode", "");
        if (!passcode.isEmpty()) {
            ((MaterialEditText) activity.findViewById(R.id.met_code_input)).setText(passcode);
            activity.findViewById(R.id.fab_continue).performClick();
            TextView tv_feedback = (TextView) activity.findViewById(R.id.tv_feedback);
            // Either outcome ends the wait: a recorded activity start, or feedback that has left
            // the Click... and Successfully... wording, such as a refusal message.
            waitFor("the next screen", () -> started() || !tv_feedback.getText().toString().matches("(Click|Successfully).*"));
            if (started()) {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Robolectric records the start but does not perform it, so the target is built
                // from the intent's component class with that intent attached.
                Activity nextActivity = shown(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
                // Advances the main looper by two seconds of fake time, then sleeps one real
                // second so that work off the main thread has time to post back.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
                Thread.sleep(1000);
                waitFor("its content", () -> true);
                print(nextActivity);
            } else {
                print(activity);
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        _print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first and prints each TextView's text before its children, so output
     * follows layout order. Buttons are TextViews and print too. A view that is INVISIBLE or GONE
     * is skipped together with its whole subtree.
     */
    private static void _print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                _print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
