/*
 * Robolectric tests of the check-in module serve CHECK_IN, a project whose first module is
 * check-in with one location. The tests open the project with openBranded and wait for the
 * location's button through button. Before each tap they place the device with standAt, which sets
 * the GPS provider's last known location through the LocationManager shadow. They expect a
 * check-in to succeed only close to the location's lat and longi. Results show as toasts or in the
 * button's text.
 */
package io.bridarel.preview.project.module.checkin;

import static io.bridarel.preview.main.profile.ProfileTest.openBranded;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 25: check-in with the last known location. */
public class CheckInTest extends AppTest {

    /** A project whose module is check-in (pmId 180) at one location: the Brandenburg Gate. */
    static final String CHECK_IN = withContent(container(1, project(10, "Main Hall", module(18, 180, "Check-in"), module(42, 142, "Schedule"))),
            "{'modules/checkIn/getCheckInSystem':{'180':{'bgColor':'#3f51b5','textColor':'#ffffff','checkInLocations':[{'id':41,"
                    + "'name':'Brandenburg Gate','description':'Where the tour starts','iconImage':'','bgColor':'#ffffff',"
                    + "'textColor':'#000000','btnBgColor':'#ff4081','btnTextColor':'#ffffff','lat':52.5163,'longi':13.3777,"
                    + "'checkedIn':0}]}}}");

    /** The device's last known location. */
    static void standAt(double lat, double longi) {
        // The application's LocationManager is the one the app under test reads.
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(longi);
        // Must run before the tap it is meant for, since each call replaces the last known
        // location.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    static TextView button(ProjectActivity projectActivity) {
        // The button exists only after the location list loads, so the test waits for the view
        // itself.
        waitFor("the location", () -> projectActivity.findViewById(R.id.tv_check_in_button) != null);
        return (TextView) projectActivity.findViewById(R.id.tv_check_in_button);
    }

    @Test
    public void checkingInWorksOnlyAtTheLocation() {
        startServer(CHECK_IN);
        ProjectActivity projectActivity = openBranded();
        TextView button = button(projectActivity);
        assertEquals("Check In!", button.getText().toString());

        // About 1.9 km from the gate: 0.0273° of longitude at latitude 52.5 is about 1.85 km, plus
        // 0.0037° of latitude, about 0.4 km.
        standAt(52.5200, 13.4050);
        projectActivity.findViewById(R.id.rl_check_in_button).performClick();
        waitFor("the refusal", () -> "Failed to check in. Are you at the right location?".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Check In!", button.getText().toString());

        // Off by 0.0001° on each axis, about 13 m away, which the test expects to be close enough.
        standAt(52.5164, 13.3778);
        projectActivity.findViewById(R.id.rl_check_in_button).performClick();
        waitFor("the check-in", () -> button.getText().toString().equals("Successfully checked in!"));
    }

    @Test
    public void aSystemWithoutLocationsShowsNoLocation() {
        // The greedy .* reaches the last ] in the data, which is the array's own closing bracket,
        // so the whole array becomes [].
        startServer(CHECK_IN.replaceFirst("'checkInLocations':\\[.*\\]", "'checkInLocations':[]"));
        ProjectActivity projectActivity = openBranded();
        View rl_root = projectActivity.findViewById(R.id.rl_root);
        // A ColorDrawable background shows the system's bgColor was applied; with no location
        // there is no button to wait for.
        waitFor("the check-in system", () -> rl_root.getBackground() instanceof ColorDrawable);
        assertEquals(null, projectActivity.findViewById(R.id.tv_check_in_button));
    }

    @Test
    public void aCheckInIsKept() {
        startServer(CHECK_IN);
        ProjectActivity projectActivity = openBranded();
        TextView button = button(projectActivity);
        standAt(52.5163, 13.3777);
        projectActivity.findViewById(R.id.rl_check_in_button).performClick();
        waitFor("the check-in", () -> button.getText().toString().equals("Successfully checked in!"));
        // The second tap is checked at once, with no wait, so the refusal toast must be shown
        // right on the tap.
        projectActivity.findViewById(R.id.rl_check_in_button).performClick();
        assertEquals("You've already checked in to this location.", ShadowToast.getTextOfLatestToast());

        /* away to another module and back: the server remembers */
        ListView lv_nav = (ListView) projectActivity.findViewById(R.id.lv_nav);
        // Nav item 1 is the Schedule module; the check-in button disappears once it replaces
        // check-in.
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        waitFor("the other module", () -> projectActivity.findViewById(R.id.tv_check_in_button) == null);
        lv_nav.performItemClick(lv_nav.getChildAt(0), 0, lv_nav.getItemIdAtPosition(0));
        // A different TextView object means the check-in view was built anew, so its text comes
        // from freshly loaded data.
        waitFor("the check-in again", () -> button(projectActivity) != button);
        assertEquals("Successfully checked in!", button(projectActivity).getText().toString());
    }
}
