/*
 * Robolectric tests of the conversation module run the app, logged in as ME, against a test server
 * filled by data, user, text and conversation. An MQTT client on the broker named by the
 * bridarel.broker_url property plays the other party. connect subscribes that client and collects
 * payloads into received, and write publishes inputs the way another user's app would. post calls
 * the backend over HTTP with a data user's auth key, and inForeground sets what the
 * ActivityManager shadow reports as the top task. Some tests hold the server's monitor so the
 * backend's answers wait while the app is paused, resumed or moved elsewhere. disconnect runs
 * after every test.
 */
package io.bridarel.preview.project.module.conversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.TextNode;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.conversation.channelsmanagement.ChannelsManagementActivity;
import io.bridarel.preview.project.module.conversation.main.ConversationActivity;
import io.bridarel.preview.project.module.conversation.recipientselect.RecipientSelectActivity;
import io.bridarel.preview.project.module.faq.FaqFragment;
import io.bridarel.preview.project.module.faq.FaqTest;
import io.bridarel.util.MyEvent;
import io.bridarel.util.MyMemory;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 24 (and the MQTT service of job 9 it rides on): conversations between the app's user and others. */
public class ConversationTest extends AppTest {

    /* Users of the data with profiles; the app logs in as the next id. High ids: the broker is shared with other test runs. */
    static final int ADA = 93001, BO = 93002, ME = 93003;
    /**
     * PM_ID keys the system in the content data and PMCS_ID is the system's own id, carried by
     * every conversation. CHAT is a conversation id, and CHAT + 1 is used for a second one.
     */
    static final int PM_ID = 931, PMCS_ID = 930, CHAT = 9301;

    static String user(int id, String name) {
        // The auth key is "key" plus the id, the same form post sends as pcus_auth_key, so backend
        // calls made as a data user match it.
        return "{'pcId':1,'authKey':'key" + id + "','userObject':{'id':" + id + ",'configValues':{},"
                + "'profileObject':{'id':" + id + ",'profileDetails':[{'id':1,'pvhId':1,'name':'Name','value':'" + name + "'}]}}}";
    }

    static String text(int id, int from, String text) {
        // The minute is the id padded to two digits, so order follows id: id 3 gives 10:03:00 and
        // id 12 gives 10:12:00. Only ids up to 59 form valid minutes.
        return "{'id':" + id + ",'pcuId':" + from + ",'pmcvuihId':1,'arg1':'" + text + "',"
                + "'timestamp':'2015-06-01 10:" + (id < 10 ? "0" : "") + id + ":00','sendingUserName':'','sendingUserImage':'','randomIdString':'r" + id + "'}";
    }

    /**
     * Each entry in list_types becomes a pager page, so all,channels gives two pages and channels
     * is page 1. A test swaps in six types, putting channels at page 5.
     */
    static final String SYSTEM = "{'id':" + PMCS_ID + ",'configValues':{'user_name_profile_detail_id':'profilesystem',"
            + "'primary_color':'#3f51b5','secondary_color':'#ff4081','text_color':'#000000','text_color_on_primary_color':'#ffffff',"
            + "'background_color':'#ffffff','require_profile':'false','list_types':'all,channels','list_types_by_add_order':'channels',"
            + "'rename_list_type_all':'All','rename_list_type_premade':'Premade','rename_list_type_to':'To','rename_list_type_from':'From',"
            + "'rename_list_type_conversations':'Conversations','rename_list_type_channels':'Channels',"
            + "'force_user_image_icon':'false','force_user_image_icon_recipient_select':'false'}}";

    /** The project (conversations first) with Ada and Bo, a profile system, and the given conversations of the data. */
    static String data(String conversations) {
        // The replace adds a profile system right after the container's passcode field. It matches
        // only if the container holds exactly 'passcode':'demo1',.
        String data = container(1, project(10, "Main Hall", module(17, PM_ID, "Chat"), module(10, 101, "Questions")))
                .replace("'passcode':'demo1',", "'passcode':'demo1','profileSystem':{'configValues':{'user_name_pfvd_id':'1',"
                        + "'user_avatar_pfvd_id':'2','user_name_default_value':'Guest','user_avatar_default_url':'','force_login':'false'},"
                        + "'profileDetails':[]},");
        // The FAQ under pmId 101 backs the second module, reached as nav item 1.
        data = withContent(data, "{'modules/conversation/getConversationSystem':{'" + PM_ID + "':" + SYSTEM + "},"
                + "'modules/faq/getFaq':{'101':" + FaqTest.FAQ + "}}");
        // Cuts the data's final closing brace, appends users, new users' config values and
        // conversations, then closes the object again.
        return data.substring(0, data.length() - 1) + ",'users':[" + user(ADA, "Ada") + "," + user(BO, "Bo") + "],"
                + "'newUserConfigValues':{'muted_conversation_ids':'','unmuted_conversation_ids':'',"
                + "'receive_channel_push_notifications':'true','receive_conversation_push_notifications':'true'},"
                + "'conversations':[" + conversations + "]}";
    }

    /* A second party: an MQTT client of the test on the same broker */

    final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /**
     * Stays null in tests that never call connect, which disconnect checks for.
     */
    MqttClient other;

    void connect(String... topics) throws MqttException {
        // A random client id per connection keeps test runs on the same broker apart, since MQTT
        // drops an older client when another connects with the same id.
        other = new MqttClient(System.getProperty("bridarel.broker_url"), "test-" + UUID.randomUUID(), new MemoryPersistence());
        other.connect();
        for (String topic : topics) {
            // QoS 1; Paho calls the listener on its own thread, which is why received is a
            // synchronized list.
            other.subscribe(topic, 1, (t, message) -> received.add(new String(message.getPayload(), StandardCharsets.UTF_8)));
        }
    }

    @After
    public void disconnect() throws MqttException {
        if (other != null) {
            other.disconnect();
            other.close();
        }
    }

    /** What the host reports as the task on top: the app (foreground) or not (background). */
    static void inForeground(boolean foreground) {
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // In the background the list stays empty, so there is no top activity at all.
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (foreground) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            // In the foreground the single task has ProjectActivity on top.
            task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), ProjectActivity.class);
            tasks.add(task);
        }
        shadowOf(activityManager).setTasks(tasks);
    }

    /** Ada (or another user of the data) writes a text in a conversation, as the app does: an envelope on its topic. */
    void write(int from, int conversationId, String text) throws MqttException {
        // One input in a JSON array, built by hand with the text unescaped, so text must hold no
        // double quote or backslash. A random randomIdString makes each write a new input. Any
        // sender other than ADA is named Bo.
        String input = "[{\"id\":0,\"pcuId\":" + from + ",\"pmcvId\":" + conversationId + ",\"pmcvuihId\":1,\"arg1\":\"" + text + "\","
                + "\"createdLocally\":true,\"unixTimeCreated\":0,\"timestamp\":\"2015-06-09 10:00:00\",\"sendingUserName\":\""
                + (from == ADA ? "Ada" : "Bo") + "\",\"sendingUserImage\":\"\",\"randomIdString\":\"" + UUID.randomUUID() + "\"}]";
        // TextNode.valueOf renders the array as an escaped JSON string, so the envelope's message
        // field holds the inputs as a string, not as a nested array.
        String envelope = "{\"clientId\":\"" + from + "\",\"messageType\":1,\"message\":" + TextNode.valueOf(input)
                + ",\"shouldSendingClientReceive\":false}";
        // Published on the conversation's topic, the same topic the first test subscribes to.
        other.publish("bridarel/module/conversation/" + conversationId, new MqttMessage(envelope.getBytes(StandardCharsets.UTF_8)));
    }

    /** Another user calls the backend, as their app would (a multipart POST with their auth). */
    String post(int userId, String path, String... fields) throws Exception {
        // A random boundary keeps it from appearing inside any field value.
        String boundary = "b" + UUID.randomUUID();
        StringBuilder body = new StringBuilder();
        // fields are name and value pairs, so their count must be even or pairs.get(i + 1) throws;
        // the auth pair always goes last.
        List<String> pairs = new ArrayList<>(List.of(fields));
        pairs.addAll(List.of("userAuthJson", "{\"pcus_pcu_id\":\"" + userId + "\",\"pcus_auth_key\":\"key" + userId + "\"}"));
        for (int i = 0; i < pairs.size(); i += 2) {
            // Each part is a boundary line, a Content-Disposition header naming the field, a blank
            // line and the value.
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(pairs.get(i))
                    .append("\"\r\n\r\n").append(pairs.get(i + 1)).append("\r\n");
        }
        // The final boundary ends with -- to close the body.
        body.append("--").append(boundary).append("--\r\n");
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.getPort() + "/app/" + path))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary).POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
        // Returns the body only; the status code is not checked.
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    static String conversation(int id, String participants, String inputs) {
        // participants and inputs are spliced in raw: comma-separated ids and the output of text.
        return "{'id':" + id + ",'pmcsId':" + PMCS_ID + ",'participantUserIds':[" + participants + "],'conversationUserInputs':[" + inputs + "]}";
    }

    /** Waits for the conversations module (the project's first) to list the given number of conversations in its first tab. */
    static RecyclerView openConversations(ProjectActivity projectActivity, int rows) {
        // Counts laid-out child views, not adapter items, so rows scrolled off screen would not
        // count toward rows.
        waitFor("the conversations", () -> current(projectActivity) instanceof ConversationsFragment
                && projectActivity.findViewById(R.id.rv_conversations) != null
                && ((RecyclerView) projectActivity.findViewById(R.id.rv_conversations)).getChildCount() == rows);
        return (RecyclerView) projectActivity.findViewById(R.id.rv_conversations);
    }

    static String rowText(RecyclerView rv, int position, int id) {
        // position is an index among the laid-out children, not an adapter position.
        return ((TextView) rv.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void theAppAndAnotherUserExchangeTextsInAConversation() throws Exception {
        connect("bridarel/module/conversation/" + CHAT);
        inForeground(true);
        // ME and ADA take part in CHAT, which holds one text from Ada.
        RecyclerView rv = openConversations(openProject(data(conversation(CHAT, ME + "," + ADA, text(1, ADA, "Welcome!")))), 1);
        assertEquals("Ada", rowText(rv, 0, R.id.tv_profile_name));
        assertEquals("Welcome!", rowText(rv, 0, R.id.tv_message));

        rv.getChildAt(0).findViewById(R.id.rl_root).performClick();
        ConversationActivity chat = startedActivity(ConversationActivity.class);
        assertEquals("Ada", ((TextView) chat.findViewById(R.id.tv_toolbar_title)).getText().toString());
        RecyclerView rv_messages = (RecyclerView) chat.findViewById(R.id.rv_messages);
        // The chat shows its one stored text before the test writes.
        waitFor("the first text", () -> rv_messages.getChildCount() == 1);

        /* Ada writes: the open chat shows it; the app's user answers: Ada receives it */
        write(ADA, CHAT, "How are you?");
        waitFor("Ada's text", () -> rv_messages.getChildCount() == 2);
        // The newest text is expected at child 0.
        assertEquals("How are you?", ((TextView) rv_messages.getChildAt(0).findViewById(R.id.tv_message)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_main)).setText("Fine, thanks");
        chat.findViewById(R.id.rl_iv_et_main).performClick();
        // The client on the conversation's topic sees the app publish the answer there.
        waitFor("the answer at Ada", () -> received.stream().anyMatch(m -> m.contains("Fine, thanks")));
        // Three items: the stored text, Ada's text and the answer, which now sits at child 0.
        waitFor("the answer shown", () -> rv_messages.getAdapter().getItemCount() == 3
                && ((TextView) rv_messages.getChildAt(0).findViewById(R.id.tv_message)).getText().toString().equals("Fine, thanks"));
    }

    @Test
    public void aNewMessageToChosenRecipientsCreatesAConversationTheyReceive() throws Exception {
        // Listens on Ada's user topic, where the new conversation is expected to arrive.
        connect("bridarel/user/" + ADA);
        inForeground(true);
        ProjectActivity projectActivity = openProject(data(""));
        RecyclerView rv = openConversations(projectActivity, 0);

        /* the app's user picks Ada by searching and writes to her: the conversation opens, and reaches Ada */
        projectActivity.findViewById(R.id.fab_new_message).performClick();
        RecipientSelectActivity select = startedActivity(RecipientSelectActivity.class);
        RecyclerView rv_recipients = (RecyclerView) select.findViewById(R.id.rv_recipients);
        // Two suggestions, Ada and Bo, the data users who have profiles.
        waitFor("the suggestions", () -> rv_recipients.getChildCount() == 2);
        ((EditText) select.findViewById(R.id.met_search_recipients)).setText("ad");
        // "ad" leaves only Ada; the test waits for the list to show again with that one row.
        waitFor("the search", () -> rv_recipients.getVisibility() == View.VISIBLE && rv_recipients.getChildCount() == 1);
        assertEquals("Ada", rowText(rv_recipients, 0, R.id.tv_profile_name));
        rv_recipients.getChildAt(0).findViewById(R.id.rl_root).performClick();
        // Picking a recipient adds one chip.
        assertEquals(1, ((ViewGroup) select.findViewById(R.id.fl_recipient_chips)).getChildCount());
        ((EditText) select.findViewById(R.id.et_main)).setText("Lunch at noon?");
        select.findViewById(R.id.rl_iv_et_main).performClick();
        waitFor("the new conversation", AppTest::started);
        ConversationActivity chat = startedActivity(ConversationActivity.class);
        assertEquals("Ada", ((TextView) chat.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // messageType 2 marks the envelope that carries the new conversation with its first text.
        waitFor("the conversation at Ada", () -> received.stream().anyMatch(m -> m.contains("\"messageType\":2") && m.contains("Lunch at noon?")));

        /* Bo writes to the app's user: the open list shows the conversation */
        post(BO, "modules/conversation/sendInitialMessage", "message", "Coffee?", "recipientIdsJson", "[" + ME + "]", "pmcsId", "" + PMCS_ID);
        // The list already open shows Bo's new conversation beside the first, two rows.
        waitFor("Bo's conversation", () -> rv.getChildCount() == 2);
        // The order of the two rows is not fixed, so Bo's row is picked by its message.
        assertEquals("Bo", rowText(rv, rowText(rv, 0, R.id.tv_message).equals("Coffee?") ? 0 : 1, R.id.tv_profile_name));
    }

    @Test
    public void aChannelIsJoinedByItsCodeAndCreated() throws Exception {
        // Only Ada takes part in the robots channel, not ME, so the app's user starts with no
        // conversations.
        ProjectActivity projectActivity = openProject(data("{'id':9310,'pmcsId':" + PMCS_ID + ",'participantUserIds':[" + ADA + "],"
                + "'channel':{'id':9311,'code':'robots','name':'Robots','description':'All about robots','image':'','readOnly':''},"
                + "'conversationUserInputs':[]}"));
        openConversations(projectActivity, 0);
        ConversationsFragment conversations = (ConversationsFragment) current(projectActivity);
        ((ViewPager) projectActivity.findViewById(R.id.vp_conversations)).setCurrentItem(1);

        /* an unknown code is refused; a known one shows the channel to join */
        ChannelsManagementActivity channels = openChannels(projectActivity);
        ((EditText) channels.findViewById(R.id.met_check_channel)).setText("nothing");
        // An unknown code is refused with feedback naming the code.
        channels.findViewById(R.id.fab_check_channel).performClick();
        TextView feedback = (TextView) channels.findViewById(R.id.tv_check_channel_feedback);
        waitFor("the refusal", () -> feedback.getText().toString().equals("No channel has the code nothing."));
        ((EditText) channels.findViewById(R.id.met_check_channel)).setText("robots");
        channels.findViewById(R.id.fab_check_channel).performClick();
        TextView name = (TextView) channels.findViewById(R.id.tv_join_channel_channel_name_content);
        // The channel found by its code must be shown, not only have its name set.
        waitFor("the channel", () -> name.getText().toString().equals("Robots") && name.isShown());
        channels.findViewById(R.id.fab_join_channel).performClick();
        // Joining finishes the management screen.
        waitFor("the join", channels::isFinishing);

        /* a new channel needs every field, then it can be joined */
        channels = openChannels(projectActivity);
        channels.findViewById(R.id.rl_create_channel_button).performClick();
        EditText met_code_input = (EditText) channels.findViewById(R.id.met_code_input);
        waitFor("the form", met_code_input::isShown);
        met_code_input.setText("drones");
        // Only the code is filled in, and the error is checked at once, with no wait, so this
        // check runs on the device before any request.
        channels.findViewById(R.id.fab_create_channel).performClick();
        assertEquals("Channel Name must not be empty.", ((TextView) channels.findViewById(R.id.tv_create_channel_feedback)).getText().toString());
        ((EditText) channels.findViewById(R.id.met_name_input)).setText("Drones");
        ((EditText) channels.findViewById(R.id.met_description_input)).setText("Flying things");
        // With code, name and description filled in, the new channel is offered to join like one
        // found by its code.
        channels.findViewById(R.id.fab_create_channel).performClick();
        TextView newName = (TextView) channels.findViewById(R.id.tv_join_channel_channel_name_content);
        waitFor("the new channel", () -> newName.getText().toString().equals("Drones") && newName.isShown());
        channels.findViewById(R.id.fab_join_channel).performClick();
        waitFor("the join", channels::isFinishing);

        /* the channels list has both */
        projectActivity.findViewById(R.id.fab_refresh).performClick();
        // conversationListFragments[1] is the channels page, the second list type.
        RecyclerView rv_channels = (RecyclerView) conversations.conversationListFragments[1].getView().findViewById(R.id.rv_conversations);
        // Both robots and drones.
        waitFor("the channels", () -> rv_channels.getChildCount() == 2);
    }

    static ChannelsManagementActivity openChannels(ProjectActivity projectActivity) {
        View fab_channels = projectActivity.findViewById(R.id.fab_channels);
        // The test waits until the button is shown before tapping it.
        waitFor("the channels button", fab_channels::isShown);
        fab_channels.performClick();
        return startedActivity(ChannelsManagementActivity.class);
    }

    @Test
    public void aMutedConversationGivesNoNotificationsInTheBackground() throws Exception {
        // Without topics the client only publishes.
        connect();
        inForeground(true);
        // Ada's text has id 2, 10:02, newer than Bo's 10:01, and the first row is expected to be
        // the conversation with Ada.
        RecyclerView rv = openConversations(openProject(data(conversation(CHAT, ME + "," + ADA, text(2, ADA, "Welcome!")) + ","
                + conversation(CHAT + 1, ME + "," + BO, text(1, BO, "Hello")))), 2);

        /* the user mutes the conversation with Ada: the server keeps it */
        rv.getChildAt(0).findViewById(R.id.rl_root).performClick();
        ConversationActivity chat = startedActivity(ConversationActivity.class);
        assertEquals("Ada", ((TextView) chat.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // The toolbar's mute icon mutes the open conversation.
        chat.findViewById(R.id.rl_toolbar_muted_icon).performClick();
        // Polls the user's config values in MyMemory until muted_conversation_ids lists CHAT.
        waitFor("the mute", () -> MyMemory.getUserConfigValues().get("muted_conversation_ids").contains("" + CHAT));

        /* in the background, Bo's text becomes a notification, Ada's does not */
        inForeground(false);
        // Both texts arrive after the host reports the app in the background.
        write(ADA, CHAT, "Are you there?");
        write(BO, CHAT + 1, "Lunch?");
        NotificationManager notificationManager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> !shadowOf(notificationManager).getAllNotifications().isEmpty());
        // After the first notification, exactly one exists: Bo's.
        assertEquals(1, shadowOf(notificationManager).getAllNotifications().size());
        // Notifications are looked up by the conversation's id.
        Notification notification = shadowOf(notificationManager).getNotification(CHAT + 1);
        assertEquals("Bo: Lunch?", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void olderMessagesLoadWhenScrollingUp() throws Exception {
        List<String> texts = new ArrayList<>();
        // Twelve texts, minutes 01 to 12, in time order.
        for (int id = 1; id <= 12; id++) {
            texts.add(text(id, ADA, "Text " + id));
        }
        RecyclerView rv = openConversations(openProject(data(conversation(CHAT, ME + "," + ADA, String.join(",", texts)))), 1);
        rv.getChildAt(0).findViewById(R.id.rl_root).performClick();
        RecyclerView rv_messages = (RecyclerView) startedActivity(ConversationActivity.class).findViewById(R.id.rv_messages);
        // Only the latest ten load at first.
        waitFor("the last ten", () -> rv_messages.getAdapter().getItemCount() == 10);
        // A scroll far past the top brings the list to its start, which loads the older texts.
        rv_messages.scrollBy(0, -100000);
        // 10 loaded plus the older 2 give 12.
        waitFor("the older two", () -> rv_messages.getAdapter().getItemCount() == 12);
    }

    static void choose(ProjectActivity projectActivity, int position) {
        ListView lv_nav = (ListView) projectActivity.findViewById(R.id.lv_nav);
        // Nav item 0 is the conversations module and item 1 the questions.
        lv_nav.performItemClick(lv_nav.getChildAt(position), position, lv_nav.getItemIdAtPosition(position));
    }

    @Test
    public void aConversationAndAResumeWhileTheModuleLoadsWaitForItsLists() throws Exception {
        String chat = conversation(CHAT, ME + "," + ADA, text(1, ADA, "Welcome!"));
        ProjectActivity projectActivity = openProject(data(chat));
        openConversations(projectActivity, 1);
        choose(projectActivity, 1);
        waitFor("the questions", () -> current(projectActivity) instanceof FaqFragment);

        /* the backend holds its answers: the conversations module is still loading when a conversation comes and the
           app is paused and resumed with a refresh asked for */
        synchronized (server) {
            // With the server held, the module comes back and resumes while its lists are still
            // waiting for answers.
            choose(projectActivity, 0);
            waitFor("the module", () -> current(projectActivity) instanceof ConversationsFragment && current(projectActivity).isResumed());
            // Parses the same conversation JSON, single quotes swapped for double; the date format
            // matches text's timestamps, and fields Conversation lacks are ignored.
            Conversation conversation = new ObjectMapper().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).readValue(chat.replace('\'', '"'), Conversation.class);
            conversation.setType("all,to");
            // Posted as if the conversation came over MQTT while the module's lists were still
            // loading.
            EventBus.getDefault().post(new MyEvent(MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_MQTT, conversation));
            // A forced refresh is set before the pause and resume, so the resume asks for one.
            MyMemory.setForceRefreshConversationsFromServer(true);
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(projectActivity);
            instrumentation.callActivityOnResume(projectActivity);
            // Runs the main looper's queued work while the server still holds its answers.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once released, the list shows exactly one row, so the conversation posted over the event
        // bus is not listed twice.
        openConversations(projectActivity, 1);
        // The log must hold no error entries under the EventBus tag, which greenrobot EventBus
        // uses when a subscriber fails.
        assertEquals(List.of(), ShadowLog.getLogsForTag("EventBus").stream().filter(log -> log.type == Log.ERROR)
                .map(log -> log.msg).collect(Collectors.toList()));
    }

    @Test
    public void leavingTheModuleBeforeItsConversationsCome() throws Exception {
        ProjectActivity projectActivity = openProject(data(conversation(CHAT, ME + "," + ADA, text(1, ADA, "Welcome!"))));
        openConversations(projectActivity, 1);
        synchronized (server) {
            // The refresh's request is sent while the server holds its answer.
            projectActivity.findViewById(R.id.fab_refresh).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Both looper time and real time pass, so the request can reach the server before the
            // module is left.
            Thread.sleep(200);
            choose(projectActivity, 1);
            // The questions module opens while the conversations answer is still held.
            waitFor("the questions", () -> current(projectActivity) instanceof FaqFragment);
        }
        /* the questions are answered after the conversations */
        waitFor("the questions", () -> projectActivity.findViewById(R.id.tv_question) != null);
    }

    static int rows(ConversationsFragment conversations, int page) {
        View view = conversations.conversationListFragments[page].getView();
        // Gives -1 while the page's fragment has no view, to tell it apart from 0 rows.
        return view == null ? -1 : ((RecyclerView) view.findViewById(R.id.rv_conversations)).getChildCount();
    }

    @Test
    public void everyListShowsItsConversationsWhenItsPageIsShown() throws Exception {
        // ME is in the channel this time, and six list types put channels at page 5.
        ProjectActivity projectActivity = openProject(data(conversation(CHAT, ME + "," + ADA, text(1, ADA, "Welcome!")) + ","
                + "{'id':9310,'pmcsId':" + PMCS_ID + ",'participantUserIds':[" + ME + "],'conversationUserInputs':[],"
                + "'channel':{'id':9311,'code':'robots','name':'Robots','description':'All about robots','image':'','readOnly':''}}")
                .replace("'list_types':'all,channels'", "'list_types':'all,premade,to,from,conversations,channels'"));
        openConversations(projectActivity, 1);
        ConversationsFragment conversations = (ConversationsFragment) current(projectActivity);
        ViewPager vp_conversations = (ViewPager) projectActivity.findViewById(R.id.vp_conversations);

        /* the channels, beyond the pager's first pages; then the first page again, its view made anew */
        vp_conversations.setCurrentItem(5, false);
        waitFor("the channel", () -> rows(conversations, 5) == 1);
        vp_conversations.setCurrentItem(0, false);
        // Back on page 0, its view is built again and must show the conversation again.
        waitFor("the conversation", () -> rows(conversations, 0) == 1);
    }

    @Test
    public void theRecipientSearchWorksWithoutSuggestionsAndEndsWhenItsQueryIsCleared() throws Exception {
        ProjectActivity projectActivity = openProject(data(""));
        openConversations(projectActivity, 0);

        /* the suggestions fail to load (no server); the search still shows its users */
        int port = server.getPort();
        // With the server stopped, loading the suggestions fails.
        server.stop();
        projectActivity.findViewById(R.id.fab_new_message).performClick();
        RecipientSelectActivity select = startedActivity(RecipientSelectActivity.class);
        EditText met_search_recipients = (EditText) select.findViewById(R.id.met_search_recipients);
        // The search field is enabled once the suggestions have failed.
        waitFor("the failed suggestions", met_search_recipients::isEnabled);
        // Restarts on the same port so later requests reach it.
        server.start(port);
        RecyclerView rv_recipients = (RecyclerView) select.findViewById(R.id.rv_recipients);
        met_search_recipients.setText("ad");
        waitFor("the search", () -> rv_recipients.getVisibility() == View.VISIBLE && rv_recipients.getChildCount() == 1);

        /* a query cleared while its search is under way: the suggestions, and not the search's answer after them */
        met_search_recipients.setText("b");
        // Gives the search for "b" time to start, in looper time and real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Thread.sleep(500);
        List<Integer> shown = new ArrayList<>();
        // Registered only now, so only changes from here on are counted.
        rv_recipients.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown.add(rv_recipients.getAdapter().getItemCount());
            }
        });
        met_search_recipients.setText("");
        waitFor("the suggestions", () -> rv_recipients.getVisibility() == View.VISIBLE && rv_recipients.getChildCount() == 2);
        // Exactly one change, with the two suggestions; the answer for "b" must not replace them
        // after the query is cleared.
        assertEquals(List.of(2), shown);
    }
}
