/*
 * Turns downstream action records into app effects: processDownstreamAction reads the action id
 * and hands the record to one of three handlers, and each handler first parses the record's data
 * string as a JSON map. The push-notification handler builds a MyNotification from the map's
 * string fields and passes it to MyNotificationHelper. The two conversation handlers parse a
 * second JSON string nested under one key and post the result as a MyEvent on the default
 * EventBus.
 */
package io.bridarel.util.downstream;

import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.preview.project.module.conversation.ConversationUserInput;
import io.bridarel.util.MyAdvancedJSONParseCallback;
import io.bridarel.util.MyEvent;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.downstream.pushnotification.MyNotification;
import io.bridarel.util.downstream.pushnotification.MyNotificationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DownstreamActionProcessor {
    /**
     * Action ids matched against getDahId(): 1 is a push notification, 2 a list of conversation
     * user inputs, 3 a single conversation.
     */
    protected static final int KEY_DOWNSTREAM_ACTION_PUSH_NOTIFICATION = 1;
    protected static final int KEY_DOWNSTREAM_ACTION_RECEIVE_CONVERSATION_USER_INPUT = 2;
    protected static final int KEY_DOWNSTREAM_ACTION_RECEIVE_CONVERSATION = 3;

    public void processDownstreamAction(DownstreamActionDetail downstreamActionDetail) {
        // The switch has no default, so an id other than 1, 2 or 3 drops the record without any
        // log.
        switch(downstreamActionDetail.getDahId()) {
            case KEY_DOWNSTREAM_ACTION_PUSH_NOTIFICATION:
                processDownstreamPushNotification(downstreamActionDetail);
                break;
            case KEY_DOWNSTREAM_ACTION_RECEIVE_CONVERSATION_USER_INPUT:
                processDownstreamReceiveConversationUserInput(downstreamActionDetail);
                break;
            case KEY_DOWNSTREAM_ACTION_RECEIVE_CONVERSATION:
                processDownstreamReceiveConversation(downstreamActionDetail);
                break;
        }
    }

    public void processDownstreamPushNotification(DownstreamActionDetail downstreamActionDetail) {
        MyJSONParse.asyncParse(downstreamActionDetail.getData(), Map.class, new MyJSONParseCallback() {
            @Override
            public void onParseFinished(Object object) {

                // The parsed map is treated as holding only String values, and each field below is
                // read as a string and converted here.
                HashMap<String, String> data = (HashMap<String, String>)object;
                MyNotificationHelper myNotificationHelper = new MyNotificationHelper();

                // Id -1 leaves the id for MyNotificationHelper to assign from its store. groupId
                // must be a decimal integer string, or Integer.parseInt throws. A missing
                // showWhileAppOpen parses as false.
                myNotificationHelper.pushNotification(
                    new MyNotification(-1, Integer.parseInt(data.get("groupId")), data.get("title"), data.get("message"), data.get("icon"), data.get("link"), data.get("color"), Boolean.parseBoolean(data.get("showWhileAppOpen")))
                );
            }
        });
    }

    public void processDownstreamReceiveConversationUserInput(DownstreamActionDetail downstreamActionDetail) {
        MyJSONParse.asyncParse(downstreamActionDetail.getData(), Map.class, new MyJSONParseCallback() {
            @Override
            public void onParseFinished(Object object) {

                HashMap<String, String> data = (HashMap<String, String>)object;

                // The user inputs arrive as a JSON array encoded as a string inside the outer map,
                // which is why a second parse into an ArrayList of ConversationUserInput follows.
                String conversationUserInputsJson = data.get("conversationUserInputs");

                MyJSONParse.asyncParseToArrayList(conversationUserInputsJson, ConversationUserInput.class, new MyAdvancedJSONParseCallback() {
                    @Override
                    public void onParseFinished(Object object) {
                        ArrayList<ConversationUserInput> conversationUserInputs = (ArrayList<ConversationUserInput>) object;
                        EventBus.getDefault().post(new MyEvent(MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_DOWNSTREAM_ACTION, conversationUserInputs));
                    }

                    @Override
                    public void onParseFailed(Exception exception) {
                        MyLog.quickLog("Error processing downstream conversation user inputs: " + exception.toString());
                    }
                });
            }
        });
    }

    public void processDownstreamReceiveConversation(DownstreamActionDetail downstreamActionDetail) {
        MyJSONParse.asyncParse(downstreamActionDetail.getData(), Map.class, new MyJSONParseCallback() {
            @Override
            public void onParseFinished(Object object) {

                HashMap<String, String> data = (HashMap<String, String>)object;

                // The conversation is a JSON string nested under the "conversation" key and is
                // parsed into a Conversation before it is posted.
                String conversationJson = data.get("conversation");

                MyJSONParse.asyncParse(conversationJson, Conversation.class, new MyAdvancedJSONParseCallback() {
                    @Override
                    public void onParseFinished(Object object) {
                        Conversation conversation = (Conversation) object;
                        EventBus.getDefault().post(new MyEvent(MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_DOWNSTREAM_ACTION, conversation));
                    }

                    @Override
                    public void onParseFailed(Exception exception) {
                        // A failed inner parse is only logged and no event is posted, so
                        // subscribers never see the dropped conversation.
                        MyLog.quickLog("Error processing downstream conversation: " + exception.toString());
                    }
                });
            }
        });
    }
}
