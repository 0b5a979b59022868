/*
 * Tests push delivery and the MQTT connection under Robolectric by feeding intents straight to the
 * GCM listener service and by building services directly. The push helpers wrap notification or
 * action JSON twice as JSON strings, the shape the listener service reads from its data extra.
 * Notifications are read from the shadow NotificationManager by group id, and pushed actions are
 * caught on EventBus by a registered Received. The MQTT tests check that a second user's login
 * closes the first user's client and that a broker that never answers ends in a connection
 * failure.
 */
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
import io.bridarel.base.BaseApplication;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.DeadEndFragment;
import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.preview.project.module.conversation.ConversationUserInput;
import io.bridarel.util.MyEvent;
import io.bridarel.util.MyMemory;
import io.bridarel.util.downstream.gcm.MyGcmIntentService;
import io.bridarel.util.downstream.gcm.MyGcmListenerService;
import io.bridarel.util.mqtt.MyMqttConnectionCallback;
import io.bridarel.util.mqtt.MyMqttModel;
import io.bridarel.util.mqtt.MyMqttService;
import io.bridarel.util.mqtt.MyMqttSubscriptionLocalStorage;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 10: push notifications (GCM token, a push shown as a notification, its tap, pushed conversations), and the MQTT connection (job 9). */
public class PushTest extends AppTest {

    @Test
    public void aPushBecomesANotificationWhoseTapOpensTheProjectScreen() throws Exception {
        // The pushes' links name 101 and 142, the second numbers of the two modules opened here.
        openProject(container(1, project(10, "Main Hall", module(10, 101, "Questions"), module(42, 142, "Schedule"))));
        int userId = MyMemory.getUserAuth().getUserId();

        /* the start screen asked for a push token: the host runs that service, which keeps the token */
        Intent tokenIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services may have been started first, so the queue is walked until the token
        // service's intent comes up.
        while (!tokenIntent.getComponent().getClassName().equals(MyGcmIntentService.class.getName())) {
            tokenIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The token service is run by hand here; startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(MyGcmIntentService.class, tokenIntent).create().startCommand(0, 1);
        waitFor("the token", () -> MyMemory.getGcmRegistrationToken().length() > 2);

        /* pushes (the app in the background) of two groups are shown as two notifications */
        NotificationManager notificationManager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id follows the groupId, so the two pushes give notifications 4 and 5,
        // which don't replace each other.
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
        // The click reaches the server as an input with pcuihId 6 and arg1 '2', polled for since
        // it is committed in the background.
        waitFor("the click committed", () -> server.getUserInputs(userId).stream().anyMatch(input -> input.path("pcuihId").asInt() == 6
                && input.path("arg1").asText().equals("2")));
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
        // A second ProjectActivity follows the first, and it must end on the module named by the
        // link, seen here as a DeadEndFragment.
        ProjectActivity linked = startedActivity(ProjectActivity.class);
        waitFor("the linked module", () -> current(linked) instanceof DeadEndFragment);
    }

    @Test
    public void aPushedConversationOrTextReachesTheOpenScreens() {
        Received received = new Received();
        EventBus.getDefault().register(received);
        try {
            // Two actions, types 2 and 3, each pushing one JSON string under its key.
            pushAction(2, "conversationUserInputs", "[{\"id\":1,\"pcuId\":7,\"pmcvId\":9401,\"arg1\":\"Hello\"}]");
            pushAction(3, "conversation", "{\"id\":9401,\"conversationUserInputs\":[]}");
            // Both arrive asynchronously, so the test polls for two events; unregistering in
            // finally keeps Received from catching events of later tests.
            waitFor("the conversation and the text", () -> received.events.size() == 2);
        } finally {
            EventBus.getDefault().unregister(received);
        }
        // The events may come in either order, so each is checked by its id.
        for (MyEvent event : received.events) {
            if (event.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_DOWNSTREAM_ACTION) {
                assertEquals(9401, ((Conversation) event.getObject()).getId());
            } else {
                assertEquals(MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_DOWNSTREAM_ACTION, event.getEventId());
                assertEquals("Hello", ((List<ConversationUserInput>) event.getObject()).get(0).getArg1());
            }
        }
    }

    /** What the EventBus hands the screens that are open. */
    public static class Received {
        /**
         * Events may be added from the posting thread while the test thread polls the size, hence
         * a copy-on-write list.
         */
        final List<MyEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(MyEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aNewUserClosesTheFormerUsersConnection() {
        String first = container(1, project(10, "Main Hall", module(10, 101, "Questions")));
        // The second container differs in id, name and its passcode demo2.
        String second = first.replace("'id':1,'name':'Demo Days'", "'id':2,'name':'Other Days'").replace("demo1", "demo2");
        // Joins both containers into one list: dropping the first's closing ']}' and appending the
        // second after its "{'projectContainers':[" prefix gives
        // {'projectContainers':[first,second]}.
        openProject(first.substring(0, first.length() - 2) + "," + second.substring("{'projectContainers':[".length()));
        // The first user's topic, built from the logged-in user id.
        String topic = "bridarel/user/" + MyMemory.getUserAuth().getUserId();
        waitFor("the first user's subscription", () -> MyMqttSubscriptionLocalStorage.doesSubscriptionExist(topic));
        List<MqttAsyncClient> former = new ArrayList<>();
        // Asks for the connected client of the current user; connected() records it in former.
        MyMqttModel.getConnectedClientInstance((BaseApplication) RuntimeEnvironment.getApplication(), connected(former));
        assertEquals(1, former.size());

        /* another container's passcode logs in another user */
        typePasscode("demo2");
        waitFor("the project screen", AppTest::started);
        // Polled, because the close happens after the new login rather than when typePasscode
        // returns.
        waitFor("the former connection closed", () -> !former.get(0).isConnected());
    }

    @Test
    public void aBrokerThatDoesNotAnswerFailsTheConnectionSoon() throws Exception {
        /* a broker whose queue of connections is full: new connections get no answer */
        ServerSocket broker = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        List<Socket> queued = new ArrayList<>();
        try {
            // A listen backlog of 1 is only a hint, so up to four connections are tried, each
            // allowed 300 ms; the first that cannot connect means the queue is full and ends the
            // loop. Every socket, the failed one too, is kept to be closed in finally.
            for (int i = 0; i < 4; i++) {
                Socket socket = new Socket();
                queued.add(socket);
                try {
                    socket.connect(broker.getLocalSocketAddress(), 300);
                } catch (IOException full) {
                    break;
                }
            }
            // Only create() runs; the test calls the client methods directly.
            MyMqttService service = Robolectric.buildService(MyMqttService.class).create().get();
            MqttAsyncClient client = service.createNewClient("tcp://127.0.0.1:" + broker.getLocalPort(), "unanswered");
            List<Throwable> failures = new CopyOnWriteArrayList<>();
            // Uses the service's own session, timeout and keep-alive values, so the failure has to
            // come from those settings with the broker never replying.
            service.connectClient(client, MyMqttService.cleanSession, MyMqttService.connectionTimeout, MyMqttService.keepAliveInterval,
                    new MyMqttConnectionCallback() {
                        @Override
                        public void onConnected(MqttAsyncClient mqttClient) {
                        }

                        @Override
                        public void onConnectionFailed(Throwable exception) {
                            failures.add(exception);
                        }
                    });
            // The socket is queued but no MQTT reply ever comes, so only onConnectionFailed can
            // end this wait.
            waitFor("the failed connection", () -> !failures.isEmpty());
        } finally {
            for (Socket socket : queued) {
                socket.close();
            }
            broker.close();
        }
    }

    /**
     * Collects every connected client into the given list; failures are ignored.
     */
    static MyMqttConnectionCallback connected(List<MqttAsyncClient> clients) {
        return new MyMqttConnectionCallback() {
            @Override
            public void onConnected(MqttAsyncClient mqttClient) {
                clients.add(mqttClient);
            }

            @Override
            public void onConnectionFailed(Throwable exception) {
            }
        };
    }

    /** A downstream action of the given type whose data holds one JSON string, as GCM hands it to the listener service. */
    static void pushAction(int dahId, String key, String json) {
        // TextNode.valueOf prints as a quoted, escaped JSON string, so the action JSON becomes a
        // string member of the data object, and that whole object is escaped again into the item's
        // data field.
        String data = "{\"" + key + "\":" + TextNode.valueOf(json) + "}";
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MyGcmListenerService.class)
                .putExtra("from", "gcm").putExtra("data", "[{\"dahId\":" + dahId + ",\"data\":" + TextNode.valueOf(data) + "}]");
        // startCommand(0, 1) passes flags 0 and start id 1 to the freshly created listener
        // service.
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
    }

    /** A push of the given group (the app in the background), as GCM hands it to the listener service. */
    static void push(String groupId, String title, String link) {
        // showWhileAppOpen is the string 'false', the case of the app in the background; every
        // push carries the same message text.
        String notificationData = "{\"groupId\":\"" + groupId + "\",\"title\":\"" + title + "\",\"message\":\"The hall opens at nine.\","
                + "\"icon\":\"\",\"link\":\"" + link + "\",\"color\":\"#3f51b5\",\"showWhileAppOpen\":\"false\"}";
        // dahId 1 is the type these tests give notification pushes, apart from the action types 2
        // and 3 of pushAction.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MyGcmListenerService.class)
                .putExtra("from", "gcm").putExtra("data", "[{\"dahId\":1,\"data\":" + TextNode.valueOf(notificationData) + "}]");
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
    }
}
