/*
 * Robolectric tests of the booking module run the app against a test server whose replies are
 * single-quoted JSON strings built by booth and bookingData. Each test starts that server through
 * openBooking, which returns once the module's fragment has its adapter. The tests then reach a
 * tab's list through tab, render rows with row and read their texts with text. openBooth chains
 * tab and row to open one booth's screen and waits for its line to load. The order of ids in a
 * booth's line decides each user's place, so user 7 given after user 50 is expected to be 2nd.
 */
package io.bridarel.preview.project.module.booking;

import static io.bridarel.preview.main.profile.ProfileTest.ADA;
import static io.bridarel.preview.main.profile.ProfileTest.details;
import static io.bridarel.preview.main.profile.ProfileTest.openAsAda;
import static io.bridarel.preview.main.profile.ProfileTest.withProfileSystem;
import static io.bridarel.preview.main.profile.ProfileTest.withUsers;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.booking.newbooking.BookingBoothActivity;
import io.bridarel.preview.project.module.booking.userbooking.UserBookingItemListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 23: booking (your bookings, the booths' lines, a booth's page). */
public class BookingTest extends AppTest {

    /** A booth of booking system 5; lineUserIds are in its line to start with (user 50 is Grace Hopper). */
    static String booth(int id, String name, String managerIds, int... lineUserIds) {
        // Builds the bookings array with one entry for each id in lineUserIds, kept in the given
        // order.
        StringBuilder line = new StringBuilder();
        for (int userId : lineUserIds) {
            // A comma goes before every entry but the first, while the builder is still empty.
            // Only user 50 gets an embedded user with a profile, so the line can show a name for
            // it. Any other id is a bare entry: ids 50, 7 give {…user 50…},{'pcuId':7}.
            line.append(line.length() == 0 ? "" : ",").append("{'pcuId':").append(userId).append(userId != 50 ? "}"
                    : ",'user':{'id':50,'configValues':{},'profileObject':{'id':50,'profileDetails':[" + details("", "Grace Hopper", "")[2] + "]}}}");
        }
        // managerIds is spliced in unquoted, so "" gives an empty array and "7" makes user 7 a
        // manager of the booth, which the manager tests need for the row buttons.
        return "{'id':" + id + ",'name':'" + name + "','description':'About " + name + "','icon':'','textColor':'#ffffff',"
                + "'bgColor':'#27ae60','managerIds':[" + managerIds + "],'bookings':[" + line + "]}";
    }

    /** A project whose first module is booking (pmId 160, booking system 5) with the booths. */
    public static String bookingData(String... booths) {
        // Booking system id 5 ties the two endpoints together: getBookingSystem is keyed by pmId
        // 160 and answers id 5, and getBooths is keyed by that 5, so both must change together.
        return withContent(container(1, project(10, "Main Hall", module(16, 160, "Booking"))),
                "{'modules/booking/getBookingSystem':{'160':{'id':5,'configValues':{'toolbar_background_color':'#3f51b5',"
                        + "'toolbar_text_color':'#ffffff','fab_background_color':'#ff4081','fab_icon_color':'#ffffff'}}},"
                        + "'modules/booking/getBooths':{'5':[" + String.join(",", booths) + "]}}");
    }

    /** Ada (user 7, with a profile) opens the booking module. */
    ProjectActivity openBooking(String... booths) {
        // The data is wrapped in layers: first the booking project, then a profile system, then
        // the users with ADA added.
        startServer(withUsers(withProfileSystem(bookingData(booths), false, details("", "", "")), ADA));
        ProjectActivity projectActivity = openAsAda();
        // The pager has no pages to tap until the current fragment, a BookingFragment, holds a
        // non-null bookingFragmentAdapter.
        waitFor("the booking module", () -> ((BookingFragment) current(projectActivity)).bookingFragmentAdapter != null);
        return projectActivity;
    }

    /** The list of a tab (0 your bookings, 1 new booking), shown by tapping it. */
    static RecyclerView tab(ProjectActivity projectActivity, int position) {
        // Both tabs use the id rv_list, so the list is looked up inside the page's own fragment
        // rather than in the whole activity.
        ViewPager vp_main = (ViewPager) projectActivity.findViewById(R.id.vp_main);
        vp_main.setCurrentItem(position);
        // instantiateItem asks the pager's adapter for the fragment at that position, whose view
        // holds that tab's list.
        RecyclerView list = (RecyclerView) ((android.support.v4.app.Fragment) vp_main.getAdapter().instantiateItem(vp_main, position))
                .getView().findViewById(R.id.rv_list);
        // The list is ready once it has an adapter and is visible.
        waitFor("the list", () -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // Forces a measure and layout pass at a fixed 480 by 1600 pixels so the RecyclerView binds
        // view holders; without it findViewHolderForAdapterPosition finds none. It runs on every
        // call, so rows changed since are laid out again.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Only rows that fit into the 1600-pixel height get holders; a position past them gives
        // null and a NullPointerException on itemView.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Taps a booth in the New Booking tab and waits for its line. */
    static BookingBoothActivity openBooth(ProjectActivity projectActivity, int position) {
        // Tab 1 lists the booths; clicking a booth's row starts BookingBoothActivity for it.
        row(tab(projectActivity, 1), position).performClick();
        BookingBoothActivity booth = startedActivity(BookingBoothActivity.class);
        // The booth's line counts as loaded once its progress bar cpb_loading is gone.
        waitFor("the line", () -> booth.findViewById(R.id.cpb_loading).getVisibility() == View.GONE);
        return booth;
    }

    @Test
    public void joiningABoothsLineShowsThePlaceInIt() {
        // Booth 31 starts with only user 50 in its line, so its queue indicator reads 1.
        ProjectActivity projectActivity = openBooking(booth(31, "Demo Booth", "", 50));
        assertEquals("1", text(tab(projectActivity, 1), 0, R.id.tv_queue_indicator));

        BookingBoothActivity booth = openBooth(projectActivity, 0);
        RecyclerView line = (RecyclerView) booth.findViewById(R.id.rv_list);
        // managerIds is empty, so the user is no manager here and the rows hide their manager
        // buttons.
        assertEquals(View.GONE, row(line, 0).findViewById(R.id.ll_manager_buttons).getVisibility());
        booth.findViewById(R.id.fab_join).performClick();
        // Joining puts the user behind user 50: the count goes from 1 to 2 and the user's row is
        // at position 1.
        waitFor("Ada in the line", () -> line.getAdapter().getItemCount() == 2);
        assertEquals("Ada Lovelace (You)", text(line, 1, R.id.tv_name));
        assertEquals("You are 2nd in the line", text(line, 1, R.id.tv_notes));
        assertEquals(View.GONE, booth.findViewById(R.id.fab_join).getVisibility());

        /* back on the booths, refreshed */
        booth.finish();
        // The booth list still shows the old line after the booth screen finishes; the refresh
        // button reloads it before the place can change.
        projectActivity.findViewById(R.id.fab_refresh).performClick();
        RecyclerView booths = tab(projectActivity, 1);
        // Polled until the refreshed data arrives, because the old row keeps its text until then.
        waitFor("the place", () -> text(booths, 0, R.id.tv_user_position_in_queue).equals("You are 2nd in this line."));
        assertEquals("2", text(booths, 0, R.id.tv_queue_indicator));
    }

    @Test
    public void aBookingIsCancelledFromYourBookings() {
        // User 7 is behind user 50 from the start, so tab 0 lists one booking for the user, 2nd in
        // line.
        RecyclerView bookings = tab(openBooking(booth(31, "Demo Booth", "", 50, 7)), 0);
        assertEquals("Booking with Demo Booth", text(bookings, 0, R.id.tv_name));
        assertEquals("You are 2nd in line.", text(bookings, 0, R.id.tv_notes));

        // The cancel button opens an AlertDialog, and its positive button confirms the
        // cancellation.
        row(bookings, 0).findViewById(R.id.rl_cancel_button_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the cancellation", () -> text(bookings, 0, R.id.tv_notes).equals("This booking was cancelled."));
        // A cancelled booking can't be cancelled again, so its button is hidden.
        assertEquals(View.GONE, row(bookings, 0).findViewById(R.id.rl_cancel_button_container).getVisibility());
    }

    @Test
    public void aReusedRowShowsNoNotesOfTheBookingBefore() {
        // The user is alone in the line, so the only booking is at position 0.
        RecyclerView bookings = tab(openBooking(booth(31, "Demo Booth", "", 7)), 0);
        row(bookings, 0).findViewById(R.id.rl_cancel_button_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the cancellation", () -> text(bookings, 0, R.id.tv_notes).equals("This booking was cancelled."));

        /* the row reused for an active booking that has no place in the line */
        BookingObject active = ((UserBookingItemListAdapter) bookings.getAdapter()).getBookings().get(0);
        // Status 0 with position -1 makes an active booking with no place in the line.
        active.setStatus(0);
        active.getBooth().setUserPositionInQueue(-1);
        // Binding the same holder again reuses the row that showed the cancelled text, which must
        // now be cleared to "".
        bookings.getAdapter().bindViewHolder(bookings.findViewHolderForAdapterPosition(0), 0);
        assertEquals("", text(bookings, 0, R.id.tv_notes));
    }

    @Test
    public void aManagerCallsABookingAndAlertsItsUser() {
        // managerIds "7" makes the user a manager of booth 32, so user 50's row has the notify
        // button.
        BookingBoothActivity booth = openBooth(openBooking(booth(32, "Help Desk", "7", 50)), 0);
        RecyclerView line = (RecyclerView) booth.findViewById(R.id.rv_list);
        assertEquals("Grace Hopper", text(line, 0, R.id.tv_name));

        // Notifying confirms with a toast and marks the row as called.
        row(line, 0).findViewById(R.id.rl_notify_container).performClick();
        waitFor("the alert", () -> "The user has been alerted.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("This booking has been called!", text(line, 0, R.id.tv_notes));
    }

    @Test
    public void finishedBookingsLeaveTheLineAndThePlacesBehindMoveUp() {
        // User 50 is first and the user second in a booth that the user manages.
        ProjectActivity projectActivity = openBooking(booth(32, "Help Desk", "7", 50, 7));
        BookingBoothActivity booth = openBooth(projectActivity, 0);
        RecyclerView line = (RecyclerView) booth.findViewById(R.id.rv_list);
        assertEquals("You are 2nd in the line", text(line, 1, R.id.tv_notes));

        // Marking user 50's booking done moves it behind the user: the done row ends at position 1
        // and the user at position 0.
        row(line, 0).findViewById(R.id.rl_success_container).performClick();
        waitFor("Grace's booking done", () -> text(line, 1, R.id.tv_notes).equals("This booking has already happened."));
        assertEquals("Ada Lovelace (You)", text(line, 0, R.id.tv_name));
        assertEquals("You are 1st in the line", text(line, 0, R.id.tv_notes));

        booth.finish();
        projectActivity.findViewById(R.id.fab_refresh).performClick();
        RecyclerView booths = tab(projectActivity, 1);
        // After the refresh, the count of waiting bookings drops from 2 to 1.
        waitFor("the shorter line", () -> text(booths, 0, R.id.tv_queue_indicator).equals("1"));
        assertEquals("You are 1st in this line.", text(booths, 0, R.id.tv_user_position_in_queue));
    }
}
