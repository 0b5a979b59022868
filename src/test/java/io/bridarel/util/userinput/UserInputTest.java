package io.bridarel.util.userinput;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.TestActivity;
import io.bridarel.util.MyMemory;
import io.realm.Realm;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 8 and 12: the user-input log (stored, committed, marked from the server's answer, retried) and the test screen. */
public class UserInputTest extends AppTest {

    static final String PROJECT = container(1, project(10, "Main Hall", module(42, 142, "Schedule")));

    /** The stored favourite of a row. */
    static UserInput stored(String rowId) {
        return Realm.getInstance(RuntimeEnvironment.getApplication()).where(UserInput.class)
                .equalTo("pcuihId", 1).equalTo("arg1", rowId).findAll().first();
    }

    @Test
    public void anInputTheServerDidNotMarkCommittedIsSentAgainTenMinutesLater() throws Exception {
        openProject(PROJECT);
        int userId = MyMemory.getAuthenticatedUser().getUserObject().getId();

        /* the server is unreachable: the commit is attempted, nothing is marked */
        server.stop();
        UserInputWrite.customListFavorite(105, 2, 1);
        // A failed commit leaves nothing to wait on, so this waits a fixed two seconds. Commit
        // status 2 marks an input that was tried but not confirmed.
        long refused = System.currentTimeMillis() + 2000;
        waitFor("the refused commit", () -> System.currentTimeMillis() > refused);
        assertEquals(2, stored("2").getCommitStatus());

        /* the next commit within ten minutes sends only the new input; the server's answer marks it */
        server.start(URI.create(System.getProperty("bridarel.url_root")).getPort());
        UserInputWrite.customListFavorite(105, 3, 1);
        waitFor("the commit", () -> stored("3").getCommitStatus() == 1);
        assertEquals(2, stored("2").getCommitStatus());
        // Only row 3 reached the server; row 2's last attempt is still under ten minutes old.
        assertEquals(1, server.getUserInputs(userId).size());

        /* ten minutes after the attempt, the next commit sends it again */
        stored("2").setLastCommitAttemptDate(new Date(System.currentTimeMillis() - 11 * 60000L));
        UserInputHelper.commitUserInputs();
        waitFor("the retry", () -> stored("2").getCommitStatus() == 1);
        // Index 1 because row 3's input arrived first.
        assertEquals("2", server.getUserInputs(userId).get(1).path("arg1").asText());
    }

    @Test
    public void theTestScreenWritesAFavouriteAndListsTheCommitStatus() {
        openProject(PROJECT);
        int userId = MyMemory.getAuthenticatedUser().getUserObject().getId();
        TestActivity testActivity = shown(Robolectric.buildActivity(TestActivity.class).setup().get());

        testActivity.findViewById(R.id.b_okhttp).performClick();
        waitFor("the commit", () -> stored("12").getCommitStatus() == 1);
        /* the module the project screen opened was stored (not locked out), and is committed with the favourite */
        assertEquals("12 0", server.getUserInputs(userId).get(0).path("pcuihId").asText() + " " + server.getUserInputs(userId).get(0).path("arg1").asText());
        assertEquals("1", server.getUserInputs(userId).get(1).path("arg2").asText());

        testActivity.findViewById(R.id.b_hawk).performClick();
        // One commit status per stored input, one per line: both are 1, committed.
        assertEquals("1\n1\n", ((TextView) testActivity.findViewById(R.id.tv_output)).getText().toString());
    }

    @Test
    public void userInputsKeptInMemoryComeBackAsUserInputs() {
        UserInput userInput = new UserInput();
        userInput.setArg1("12");
        MyMemory.setUserInputs(new ArrayList<>(List.of(userInput)));
        assertEquals("12", MyMemory.getUserInputs().get(0).getArg1());
    }
}
