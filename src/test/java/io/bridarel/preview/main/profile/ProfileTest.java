package io.bridarel.preview.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.AppTest;
import io.bridarel.core.AuthenticatedUser;
import io.bridarel.core.ProjectContainerCore;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.preview.InitialActivity;
import io.bridarel.preview.R;
import io.bridarel.preview.main.navdrawer.NavigationItem;
import io.bridarel.preview.main.profile.edit.ProfileEditActivity;
import io.bridarel.preview.main.profile.survey.ProfileSurveyActivity;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.LockFragment;
import io.bridarel.preview.project.module.booking.BookingFragment;
import io.bridarel.preview.project.module.booking.BookingTest;
import io.bridarel.preview.projectcontainer.ProjectContainerActivity;
import io.bridarel.util.MyMemory;
import io.bridarel.util.validator.ValidatorCallback;
import io.bridarel.util.validator.ValidatorHelper;
import io.bridarel.util.validator.ValidatorResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 and 6 (and the lock of job 4): the profile wizard, force_login, profile edit. */
public class ProfileTest extends AppTest {

    /** A profile detail (pvhId 1 text: arg4 = validator id; 3 text + confirm: arg5 = validator id; 2 image). */
    public static String detail(int id, int pvhId, String name, String validatorId, String value) {
        // The validator id goes into arg4 only when pvhId is 1 and into arg5 only when pvhId is 3;
        // otherwise both are empty. For example, detail(2, 3, "Password", "3", "") puts "3" in
        // arg5 and leaves arg4 empty. Every detail is mandatory and editable.
        return "{'id':" + id + ",'pvhId':" + pvhId + ",'mandatory':1,'editable':1,'name':'" + name + "','shortDescription':'',"
                + "'icon':'','value':'" + value + "','arg1':'Your " + name + "','arg2':'" + name + "','arg3':'',"
                + "'arg4':'" + (pvhId == 1 ? validatorId : "") + "','arg5':'" + (pvhId == 3 ? validatorId : "") + "',"
                + "'arg6':'','arg7':'Your " + name + "','arg8':''}";
    }

    /** The details asked for: e-mail (validator 1), password (text + confirm, validator 3), name (validator 4), picture. */
    public static String[] details(String email, String name, String picture) {
        // Tests read details back by position, so the order matters: index 0 is e-mail, 1
        // password, 2 name and 3 picture. The password value is always empty.
        return new String[] {detail(1, 1, "E-mail", "1", email), detail(2, 3, "Password", "3", ""),
                detail(3, 1, "Name", "4", name), detail(4, 2, "Picture", "", picture)};
    }

    /** The data with the container's profile system (names are detail 3, avatars detail 4). */
    public static String withProfileSystem(String data, boolean forceLogin, String... details) {
        // The profile system goes just before the first 'projectCores': in the data; data without
        // that key comes back unchanged. forceLogin is written as the string true or false.
        return data.replace("'projectCores':", "'profileSystem':{'configValues':{'force_login':'" + forceLogin + "',"
                + "'user_name_pfvd_id':'3','user_avatar_pfvd_id':'4','user_name_default_value':'Guest','user_avatar_default_url':'',"
                + "'text_color':'#ffffff','accent_color':'#ff4081','background_color':'#3f51b5','background_image':''},"
                + "'profileDetails':[" + String.join(",", details) + "]},'projectCores':");
    }

    /** User 7 (of container 1) with a complete profile: Ada Lovelace. */
    public static final String ADA = "{'id':7,'configValues':{},'profileObject':{'id':7,'profileDetails':["
            + String.join(",", details("ada@example.org", "Ada Lovelace", "public://core/profile/ada.png")) + "]}}";

    /** The data with known users (of container 1, auth key "k" + id). */
    public static String withUsers(String data, String... userObjects) {
        List<String> users = new ArrayList<>();
        for (String userObject : userObjects) {
            // Skips the six characters {'id': and reads up to the first comma. For ADA that gives
            // "7", so its auth key is "k7". Each user object therefore has to begin with its id.
            String id = userObject.substring(6, userObject.indexOf(','));
            users.add("{'pcId':1,'authKey':'k" + id + "','userObject':" + userObject + "}");
        }
        // Removes the data's last character, its closing brace, and appends the users array inside
        // the same top-level object.
        return data.substring(0, data.length() - 1) + ",'users':[" + String.join(",", users) + "]}";
    }

    /**
     * Starts the branded app (container 1) on the running server and continues once it has loaded. (The passcode
     * screen that openProject types into waits for its FAB's final animation, which is dropped when the server answers
     * within the 150 ms before the FAB's progress arc starts.)
     */
    public static void startBranded() {
        // InitialActivity loads with the server that is already running. The action button is
        // tapped only once the success message shows, so the tap continues instead of retrying.
        InitialActivity start = shown(Robolectric.buildActivity(InitialActivity.class).setup().get());
        String success = start.getString(R.string.loading_success_message);
        waitFor("the load", () -> ((TextView) start.findViewById(R.id.tv_loading_messages)).getText().toString().equals(success));
        start.findViewById(R.id.b_action).performClick();
        waitFor("the next screen", AppTest::started);
    }

    /** The project screen the branded app opens on the running server. */
    public static ProjectActivity openBranded() {
        startBranded();
        return startedActivity(ProjectActivity.class);
    }

    /** Ada (user 7) opens the branded app: the app remembers her from an earlier start, so it does not log in anew. */
    public static ProjectActivity openAsAda() {
        // MyMemory gets container 1 and user 7 with key "k7", the same key that withUsers gives
        // user 7. openBranded then starts with a remembered user.
        ProjectContainerCore projectContainerCore = new ProjectContainerCore();
        projectContainerCore.setId(1);
        MyMemory.setProjectContainerCore(projectContainerCore);
        // The fixture strings use single quotes, which are swapped for double quotes before Gson
        // parses them.
        MyMemory.setAuthenticatedUser(new Gson().fromJson(("{'userObject':" + ADA + ",'userAuth':{'userId':7,'authKey':'k7'}}")
                .replace('\'', '"'), AuthenticatedUser.class));
        return openBranded();
    }

    /* The wizard's pages */

    static View page(ProfileSurveyActivity survey) {
        ViewPager nsvp_main = (ViewPager) survey.findViewById(R.id.nsvp_main);
        // Asks the adapter for the fragment at the current position and returns its view. That
        // view is null while the fragment has none.
        return ((Fragment) nsvp_main.getAdapter().instantiateItem(nsvp_main, nsvp_main.getCurrentItem())).getView();
    }

    static int pageNumber(ProfileSurveyActivity survey) {
        return ((ViewPager) survey.findViewById(R.id.nsvp_main)).getCurrentItem();
    }

    /** Types the texts into the page's fields and taps its continue button. */
    static void answer(ProfileSurveyActivity survey, String... texts) {
        View page = page(survey);
        // Text i goes to fields[i], so a page takes at most two texts: the field, then its
        // confirmation. A third text would index past the array.
        int[] fields = {R.id.met_text, R.id.met_text_confirm};
        for (int i = 0; i < texts.length; i++) {
            ((MaterialEditText) page.findViewById(fields[i])).setText(texts[i]);
        }
        page.findViewById(R.id.fab_continue).performClick();
    }

    static CharSequence helperText(ProfileSurveyActivity survey, int field) {
        return ((MaterialEditText) page(survey).findViewById(field)).getHelperText();
    }

    @Test
    public void theWizardUnlocksBookingAfterAValidationFailure() {
        // All detail values are empty, so the profile is incomplete, and the booking module must
        // show the lock instead of its content.
        startServer(withProfileSystem(BookingTest.bookingData(), false, details("", "", "")));
        ProjectActivity projectActivity = openBranded();
        waitFor("the lock", () -> current(projectActivity) instanceof LockFragment);
        assertEquals("Module Currently Blocked.", ((TextView) current(projectActivity).getView().findViewById(R.id.tv_title)).getText().toString());

        projectActivity.findViewById(R.id.rl_profile_banner).performClick();
        ProfileSurveyActivity survey = startedActivity(ProfileSurveyActivity.class);
        // This first continue leaves page 0, which takes no answer. That puts the e-mail on page
        // 1, the password on 2, the name on 3, the picture on 4, and the end on page 5.
        page(survey).findViewById(R.id.fab_continue).performClick();

        /* e-mail: refused by the server first */
        answer(survey, "ada@example");
        // The server's refusal arrives later as the field's helper text. String.valueOf turns the
        // null shown before it arrives into "null" rather than throwing.
        waitFor("the refusal", () -> "That is not a valid e-mail address.".equals(String.valueOf(helperText(survey, R.id.met_text))));
        answer(survey, "ada@example.org");
        waitFor("the password page", () -> pageNumber(survey) == 2);

        /* password: the confirmation must match */
        answer(survey, "secret1", "secret2");
        // The mismatch is checked immediately, without a wait, so the app reports it before any
        // server call, and the page stays at 2.
        assertEquals("Fields do not match!", helperText(survey, R.id.met_text_confirm).toString());
        answer(survey, "secret1", "secret1");
        waitFor("the name page", () -> pageNumber(survey) == 3);
        answer(survey, "Ada Lovelace");
        waitFor("the picture page", () -> pageNumber(survey) == 4);

        /* picture: picked from the gallery and uploaded */
        pickPicture(survey);
        View picture = page(survey).findViewById(R.id.riv_uploaded_image);
        // The uploaded image view becomes visible only after the upload completes, so continuing
        // before this point would be too early.
        waitFor("the upload", () -> picture.getVisibility() == View.VISIBLE);
        page(survey).findViewById(R.id.fab_continue).performClick();
        waitFor("the end page", () -> pageNumber(survey) == 5);

        // The done button finishes the wizard and starts a fresh project screen. The booking
        // module is expected there now that the profile is complete.
        page(survey).findViewById(R.id.fab_done).performClick();
        waitFor("the project screen", AppTest::started);
        ProjectActivity unlocked = startedActivity(ProjectActivity.class);
        assertTrue(survey.isFinishing());
        assertTrue(current(unlocked) instanceof BookingFragment);
        ArrayList<ProfileDetail> profile = MyMemory.getAuthenticatedUser().getUserObject().getProfileObject().getProfileDetails();
        // Indexes follow the details order: 2 is the name and 3 is the picture. The picture's
        // value is a path chosen by the server, so only its pattern is checked.
        assertEquals("Ada Lovelace", profile.get(2).getValue());
        assertTrue(profile.get(3).getValue().matches("public://core/profile/.+\\.png"));
    }

    @Test
    public void conversationsThatRequireAProfileAreLockedToo() {
        // The conversation system sets require_profile to true. With an empty profile, the chat
        // module must be locked the same way the booking module is.
        startServer(withProfileSystem(withContent(container(1, project(10, "Main Hall",
                module(17, 170, "Chat"))), "{'modules/conversation/getConversationSystem':{'170':{'id':17,'configValues':{"
                + "'user_name_profile_detail_id':'profilesystem','primary_color':'#3f51b5','secondary_color':'#ff4081',"
                + "'text_color':'#000000','text_color_on_primary_color':'#ffffff','background_color':'#ffffff','require_profile':'true',"
                + "'list_types':'all','list_types_by_add_order':'','rename_list_type_all':'All','force_user_image_icon':'false',"
                + "'force_user_image_icon_recipient_select':'false'}}}}"), false, details("", "", "")));
        ProjectActivity projectActivity = openBranded();
        waitFor("the lock", () -> current(projectActivity) instanceof LockFragment);
        projectActivity.findViewById(R.id.rl_profile_banner).performClick();
        startedActivity(ProfileSurveyActivity.class);
    }

    /** Taps the upload button, chooses "Choose a picture" and answers the gallery with a small PNG. */
    static void pickPicture(ProfileSurveyActivity survey) {
        page(survey).findViewById(R.id.rl_upload_image_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the dialog's list is "Choose a picture". The click must record a GET_CONTENT
        // intent for the gallery.
        dialog.getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Uri uri = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a 4 by 4 bitmap as PNG bytes and registers them for the URI, so the app's
        // content resolver reads a real image. The result is then delivered to the activity as if
        // the gallery had returned that URI.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(survey.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(survey).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void editingADetailListsItsNewValue() {
        // User 7 is known to the server, and its stored profile, not the empty one in the profile
        // system, fills the banner and the list.
        startServer(withUsers(withProfileSystem(container(1, project(10, "Main Hall", module(42, 142, "Schedule"))), false,
                details("", "", "")), ADA));
        ProjectActivity projectActivity = openAsAda();
        assertEquals("Ada Lovelace", ((TextView) projectActivity.findViewById(R.id.tv_profile_name)).getText().toString());

        projectActivity.findViewById(R.id.rl_profile_banner).performClick();
        ProfileEditActivity edit = startedActivity(ProfileEditActivity.class);
        RecyclerView rv = (RecyclerView) edit.findViewById(R.id.rv_profile_edit);
        assertEquals("Ada Lovelace", value(rv, 2));

        // Row 2 is the name. Tapping it puts an editing fragment into fl_fragment_container, with
        // the current value filled in.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        View overlay = edit.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container).getView();
        MaterialEditText met_text = (MaterialEditText) overlay.findViewById(R.id.met_text);
        assertEquals("Ada Lovelace", met_text.getText().toString());
        met_text.setText("Ada King");
        overlay.findViewById(R.id.fab_continue).performClick();

        // The list must show the new value after the server's answer. The next lines check that
        // the stored profile still holds all four details and that row 0 still shows user 7's
        // e-mail.
        waitFor("the new name", () -> "Ada King".equals(value(rv, 2)));
        assertEquals("Successfully updated.", ShadowToast.getTextOfLatestToast());
        /* the server answered the whole profile, not only the edited detail */
        assertEquals(4, MyMemory.getAuthenticatedUser().getUserObject().getProfileObject().getProfileDetails().size());
        assertEquals("ada@example.org", value(rv, 0));
    }

    @Test
    public void aRefusedEditIsNeitherSavedNorReportedAsSaved() {
        startServer(withUsers(withProfileSystem(container(1, project(10, "Main Hall", module(42, 142, "Schedule"))), false,
                details("", "", "")), ADA));
        openAsAda().findViewById(R.id.rl_profile_banner).performClick();
        ProfileEditActivity edit = startedActivity(ProfileEditActivity.class);
        RecyclerView rv = (RecyclerView) edit.findViewById(R.id.rv_profile_edit);

        /* the name (text) and the password (text + confirm) are refused by the server */
        String[][] cases = {{"2", "  ", "Please enter your full name."}, {"1", "short", "Passwords must be at least 6 characters."}};
        for (String[] c : cases) {
            // The edit activity may have shown other views over the list, so it is measured and
            // laid out again before its holders are looked up.
            value(rv, 0); /* lays the list out */
            rv.findViewHolderForAdapterPosition(Integer.parseInt(c[0])).itemView.performClick();
            // Runs the pending main-thread work so the overlay fragment has a view before it is
            // searched.
            shadowOf(Looper.getMainLooper()).idle();
            View overlay = edit.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container).getView();
            MaterialEditText met_text_confirm = (MaterialEditText) overlay.findViewById(R.id.met_text_confirm);
            // When a confirmation field exists, the refusal is expected on that field rather than
            // on met_text.
            MaterialEditText met_shown = met_text_confirm != null ? met_text_confirm : (MaterialEditText) overlay.findViewById(R.id.met_text);
            ((MaterialEditText) overlay.findViewById(R.id.met_text)).setText(c[1]);
            if (met_text_confirm != null) {
                met_text_confirm.setText(c[1]);
            }
            View fab_continue = overlay.findViewById(R.id.fab_continue);
            fab_continue.performClick();
            waitFor("the refusal of " + c[1], () -> c[2].equals(String.valueOf(met_shown.getHelperText())));
            // The button is clickable again only when its animation ends. After a refusal it must
            // then be visible, so the user can try again.
            waitFor("the button's animation", fab_continue::isClickable);
            assertEquals(c[1], View.VISIBLE, fab_continue.getVisibility());
        }
        // Neither refusal may have shown the success toast, and the name row must still hold the
        // old value.
        assertFalse(ShadowToast.showedToast("Successfully updated."));
        assertEquals("Ada Lovelace", value(rv, 2));
    }

    /** The value shown in a row of the profile edit list. */
    static String value(RecyclerView rv, int position) {
        // Exact 480 by 1600 specs bind all four rows. A position laid out beyond 1600 pixels would
        // have no holder, and the lookup would throw a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        // Reads the value from the first child of the row's value container.
        ViewGroup container = (ViewGroup) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_profile_detail_value_container);
        return ((TextView) container.getChildAt(0)).getText().toString();
    }

    /** Goes through the wizard the app started, which asks for the name only. */
    static void answerTheNameWizard() {
        ProfileSurveyActivity survey = startedActivity(ProfileSurveyActivity.class);
        // The only detail here is the name, so the name page is 1 and the end page is 2.
        page(survey).findViewById(R.id.fab_continue).performClick();
        answer(survey, "Ada Lovelace");
        waitFor("the end page", () -> pageNumber(survey) == 2);
        page(survey).findViewById(R.id.fab_done).performClick();
    }

    @Test
    public void forceLoginAsksForTheProfileBeforeThePicker() {
        // force_login is true and the only detail, the name, has an empty validator id. The two
        // projects mean the picker, not a project screen, comes after the wizard.
        startServer(withProfileSystem(container(1, project(10, "Main Hall"), project(20, "Side Hall")), true,
                detail(3, 1, "Name", "", "")));
        startBranded();
        answerTheNameWizard();

        /* with a complete profile the wizard is not asked for again: the picker opens */
        waitFor("the picker", AppTest::started);
        startedActivity(ProjectContainerActivity.class);
    }

    @Test
    public void afterForceLoginTheDrawerListsTheNewContainersModules() {
        String first = container(1, project(10, "Main Hall", module(42, 142, "Schedule")));
        // Renames the copy to container 2 with passcode demo2, so both containers can live in one
        // server's data.
        String second = withProfileSystem(container(1, project(20, "Side Hall", module(42, 242, "Agenda"))), true,
                detail(3, 1, "Name", "", "")).replace("{'id':1,", "{'id':2,").replace("demo1", "demo2");
        // Removes the first data's last two characters and appends the second data from just after
        // its first '['. This puts the second's entries after the first's in one list, which works
        // only because both strings have the same outer shape.
        startServer(first.substring(0, first.length() - 2) + "," + second.substring(second.indexOf('[') + 1));
        typePasscode("demo1");
        waitFor("the first project", AppTest::started);
        startedActivity(ProjectActivity.class);

        // A second passcode while a project is open switches containers. force_login on container
        // 2 sends the user through the wizard first.
        typePasscode("demo2");
        waitFor("the wizard", AppTest::started);
        answerTheNameWizard();
        waitFor("the project screen", AppTest::started);
        ListView lv_nav = (ListView) startedActivity(ProjectActivity.class).findViewById(R.id.lv_nav);
        // Agenda is container 2's module, so the drawer must be rebuilt, not keep container 1's
        // Schedule.
        assertEquals("Agenda", ((NavigationItem) lv_nav.getItemAtPosition(0)).getText());
    }

    @Test
    public void theServerValidatesEachKindOfInput() {
        // User 8 holds the username "grace" under validator 2, so a duplicate username can be
        // refused.
        startServer(withUsers(withProfileSystem(container(1, project(10, "Main Hall", module(42, 142, "Schedule"))), false,
                details("", "", "")), ADA, "{'id':8,'configValues':{},'profileObject':{'id':8,'profileDetails':["
                        + detail(5, 1, "Username", "2", "grace") + "]}}"));
        openAsAda();
        // Each case is a validator id, the input, and either null for acceptance or the one issue
        // expected. "Grace" is refused because of the stored "grace", so the taken-username check
        // ignores case.
        String[][] cases = {
                {"1", "ada@example.org", null}, {"1", "ada at example.org", "That is not a valid e-mail address."},
                {"2", "ada_l", null}, {"2", "Grace", "That username is already taken."},
                {"2", "a!", "Usernames have at least 3 characters: letters, digits, '.' or '_'."},
                {"3", "secret1", null}, {"3", "short", "Passwords must be at least 6 characters."},
                {"4", "Ada Lovelace", null}, {"4", "  ", "Please enter your full name."}};
        for (String[] c : cases) {
            // A one-element array lets the anonymous callback hand its answer to the lambda, since
            // captured locals must be effectively final.
            ValidatorResponse[] answer = new ValidatorResponse[1];
            ValidatorHelper.validate(Integer.parseInt(c[0]), c[1], new ValidatorCallback() {
                @Override
                public void onValidatorStart() {
                }

                @Override
                public void onSuccess(String rawResponse, ValidatorResponse validatorResponse) {
                    answer[0] = validatorResponse;
                }

                @Override
                public void onFailure(String message) {
                    // onFailure ends the test at once. A refusal is not a failure: it arrives
                    // through onSuccess with success 0 and its issues.
                    throw new AssertionError(message);
                }
            });
            waitFor("the validation of " + c[1], () -> answer[0] != null);
            // Accepted input must give success 1 and an empty issue list. Refused input must give
            // 0 and exactly the one expected message.
            assertEquals(c[1], c[2] == null ? 1 : 0, answer[0].getSuccess());
            assertEquals(c[1], c[2] == null ? new ArrayList<String>() : List.of(c[2]), answer[0].getIssues());
        }
    }
}
