package io.bridarel.util.downstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fasterxml.jackson.databind.node.TextNode;

import io.bridarel.AppTest;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.DeadEndFragment;
import io.bridarel.util.MyMemory;
import io.bridarel.util.downstream.gcm.MyGcmIntentService;
import io.bridarel.util.downstream.gcm.MyGcmListenerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 10: push notifications (GCM token, a push shown as a notification, its tap). */
public class PushTest extends AppTest {

    @Test
    public void aPushBecomesANotificationWhoseTapOpensTheProjectScreen() throws Exception {
        openProject(container(1, project(10, "Main Hall", module(10, 101, "Questions"), module(42, 142, "Schedule"))));
        int userId = MyMemory.getUserAuth().getUserId();

        /* the start screen asked for a push token: the host runs that service, which keeps the token */
        Intent tokenIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!tokenIntent.getComponent().getClassName().equals(MyGcmIntentService.class.getName())) {
            tokenIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(MyGcmIntentService.class, tokenIntent).create().startCommand(0, 1);
        waitFor("the token", () -> MyMemory.getGcmRegistrationToken().length() > 2);

        /* pushes (the app in the background) of two groups are shown as two notifications */
        NotificationManager notificationManager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        push("4", "Welcome", "internal://101/projectActivity");
        waitFor("the first notification", () -> shadowOf(notificationManager).getNotification(4) != null);
        push("5", "Doors open", "internal://142/projectActivity");
        waitFor("the second notification", () -> shadowOf(notificationManager).getNotification(5) != null);
        Notification notification = shadowOf(notificationManager).getNotification(5);
        assertEquals("Doors open", shadowOf(notification).getContentTitle().toString());
        assertEquals("The hall opens at nine.", shadowOf(notification).getContentText().toString());

        /* the second's tap opens the project screen, which records its click, follows its link, and clears the notifications */
        notification.contentIntent.send();
        startedActivity(ProjectActivity.class);
        waitFor("the click committed", () -> server.getUserInputs(userId).stream().anyMatch(input -> input.path("pcuihId").asInt() == 6
                && input.path("arg1").asText().equals("2")));
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
        ProjectActivity linked = startedActivity(ProjectActivity.class);
        waitFor("the linked module", () -> current(linked) instanceof DeadEndFragment);
    }

    /** A push of the given group (the app in the background), as GCM hands it to the listener service. */
    static void push(String groupId, String title, String link) {
        String notificationData = "{\"groupId\":\"" + groupId + "\",\"title\":\"" + title + "\",\"message\":\"The hall opens at nine.\","
                + "\"icon\":\"\",\"link\":\"" + link + "\",\"color\":\"#3f51b5\",\"showWhileAppOpen\":\"false\"}";
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MyGcmListenerService.class)
                .putExtra("from", "gcm").putExtra("data", "[{\"dahId\":1,\"data\":" + TextNode.valueOf(notificationData) + "}]");
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
    }
}
