package io.bridarel.util.mqtt;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.core.ProjectCore;
import io.bridarel.preview.project.module.ModuleModel;
import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.preview.project.module.conversation.ConversationLocalStorageModel;
import io.bridarel.preview.project.module.conversation.ConversationModel;
import io.bridarel.preview.project.module.conversation.ConversationUserInput;
import io.bridarel.util.MyAdvancedJSONParseCallback;
import io.bridarel.util.MyEvent;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.downstream.pushnotification.MyNotification;
import io.bridarel.util.downstream.pushnotification.MyNotificationHelper;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Routes incoming MQTT messages to the conversation handlers by topic segment and message type.
 */
public class MyMqttMessageProcessor {

    /**
     * topic is the topic split into segments: "bridarel/module/conversation/42" gives topic[3] =
     * "42", which must parse as an int. Messages carrying this device's client id are skipped
     * unless the sender asked to receive them.
     */
    public static void processMessage(String[] topic, MqttMessage message, BaseApplication baseApplication) {

        //make sure the message isnt just an echo from a posting by this device.
        //if the message is just an echo (and the sending client didn't ask to receive it), ignore it.
        if (message.getShouldSendingClientReceive() || (!message.getClientId().equals(Integer.toString(MyMqttModel.getClientId())))) {
            if (topic[0].equals("bridarel")) {
                if (topic[1].equals("module")) {
                    if (topic[2].equals("conversation")) {
                        if (message.getMessageType() == 1) { //Conversation messages
                            processConversationUserInputsMessage(Integer.parseInt(topic[3]), message, baseApplication);
                        }
                    }
                } else if (topic[1].equals("user")) {
                    // Only messages on the current user's own topic are handled.
                    if (topic[2].equals(Integer.toString(MyMemory.getUserAuth().getUserId()))) {
                        if (message.getMessageType() == 2) { //User's Conversations new conversation message
                            processConversationMessage(message, baseApplication);
                        }
                    }
                }
            }

            // Checked on its own, so a "test" topic is logged whatever the branches above did.
            if (topic[0].equals("test")) {
                MyLog.quickLog("Test message: " + message);
            }
        }
    }

    //Conversation User Input Processor
    public static void processConversationUserInputsMessage(int conversationId, MqttMessage mqttMessage, BaseApplication baseApplication) {
        // Parsing runs asynchronously, so the foreground check happens when parsing finishes, not
        // when the message arrives.
        MyJSONParse.asyncParseToArrayList(mqttMessage.getMessage(), ConversationUserInput.class, new MyAdvancedJSONParseCallback() {
            @Override
            public void onParseFinished(Object object) {
                final ArrayList<ConversationUserInput> conversationUserInputs = (ArrayList<ConversationUserInput>) object;

                // In the background each input is notified and stored here. In the foreground only
                // an event is posted, and nothing is stored in this method.
                if (!MyMiscUtil.isAppInForeground()) {
                    for (ConversationUserInput conversationUserInput : conversationUserInputs) {
                        //build a notification for this conversation
                        conversationUserInput.setTimestamp(new Date());

                        String goToLink = conversationUserInput.getGoToLink();

                        //if there isn't already a go to link for this item, get the current projectId and set the go to link to that project.
                        if (goToLink == null || goToLink.isEmpty()) {
                            int projectId = MyMemory.getCurrentProjectId();
                            // -1 means no project is open, so the link stays empty.
                            if (projectId != -1) {
                                ProjectCore projectCore = MyMemory.getCurrentProjectCore();
                                //cycle through the moduleheaders to get to a conversationPmId
                                for (ModuleHeader moduleHeader : projectCore.getModuleHeaders()) {
                                    switch (moduleHeader.getId()) {
                                        case ModuleModel.ID_MODULE_CONVERSATION:
                                            goToLink = "internal://" + Integer.toString(moduleHeader.getPmId()) + "/projectActivity";
                                            break;
                                    }
                                }
                            }
                        }

                        //Title and body messages
                        String title = (conversationUserInput.getConversationName() == null) ? "" : conversationUserInput.getConversationName();

                        // A missing or empty conversation name falls back to "New Message".
                        if (title.isEmpty()) {
                            title = "New Message";
                        } else {
                            title = conversationUserInput.getConversationName();
                        }

                        String body = conversationUserInput.getArg1();

                        // The sender prefix is left off when the sender's name equals the title.
                        if (conversationUserInput.getSendingUserName() != null) {
                            if (!conversationUserInput.getSendingUserName().equals(title)) {
                                body = conversationUserInput.getSendingUserName() + ": " + body;
                            }
                        }


                        //Check if the conversation is muted before notifying.
                        if (!ConversationModel.isConversationMuted(conversationUserInput.getPmcvId(), null, baseApplication)) {
                            MyNotification myNotification = new MyNotification(-1, conversationId, title, body, "", goToLink, "#000000", false);

                            MyNotificationHelper myNotificationHelper = new MyNotificationHelper();

                            myNotificationHelper.pushNotification(myNotification); //Send a local notification
                        }

                        //Store the conversationUserInput to local storage.
                        try {
                            // If storing fails, the flag makes conversations reload from the
                            // server instead of relying on the local copy.
                            ConversationLocalStorageModel.addConversationUserInput(conversationUserInput, baseApplication);
                        } catch (Exception e) {
                            MyLog.quickLog("Failed to add conversation user input from Mqtt callback: " + e.toString());
                            //force a refresh of the conversations from server
                            MyMemory.setForceRefreshConversationsFromServer(true);
                        }
                    }


                } else {
                    //An eventbus message needs to be sent to have the fragment update
                    MyEvent myEvent = new MyEvent(MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_MQTT, conversationUserInputs);
                    myEvent.setArg1(conversationId);
                    EventBus.getDefault().post(myEvent);
                }

            }

            @Override
            public void onParseFailed(Exception exception) {
                MyLog.quickLog("Receiving Conversation User Inputs failed due to JSON parsing issue: " + exception.toString());
            }
        });
    }

    //User's Conversation Processor
    public static void processConversationMessage(MqttMessage mqttMessage, BaseApplication baseApplication) {
        // Handles a new conversation for this user. Its inputs go through the same background and
        // foreground split as above.
        MyJSONParse.asyncParse(mqttMessage.getMessage(), Conversation.class, new MyAdvancedJSONParseCallback() {
            @Override
            public void onParseFinished(Object object) {
                final Conversation conversation = (Conversation) object;

                if (!MyMiscUtil.isAppInForeground()) {
                    for (ConversationUserInput conversationUserInput : conversation.getConversationUserInputs()) {
                        //build a notification for this conversation
                        conversationUserInput.setTimestamp(new Date());

                        String goToLink = conversationUserInput.getGoToLink();

                        //if there isn't already a go to link for this item, get the current projectId and set the go to link to that project.
                        if (goToLink == null || goToLink.isEmpty()) {
                            int projectId = MyMemory.getCurrentProjectId();
                            if (projectId != -1) {
                                ProjectCore projectCore = MyMemory.getCurrentProjectCore();
                                //cycle through the moduleheaders to get to a conversationPmId
                                for (ModuleHeader moduleHeader : projectCore.getModuleHeaders()) {
                                    switch (moduleHeader.getId()) {
                                        case ModuleModel.ID_MODULE_CONVERSATION:
                                            goToLink = "internal://" + Integer.toString(moduleHeader.getPmId()) + "/projectActivity";
                                            break;
                                    }
                                }
                            }
                        }

                        //Title and body messages
                        String title = "New Message";
                        String body = conversationUserInput.getArg1();

                        MyNotification myNotification = new MyNotification(-1, conversation.getId(), title, body, "", goToLink, "#000000", false);

                        MyNotificationHelper myNotificationHelper = new MyNotificationHelper();

                        myNotificationHelper.pushNotification(myNotification); //Send a local notification

                        //subscribe to the conversation that was just created
                        MyMqttActionHelper.subscribeIfNotAlreadySubscribed(baseApplication, "bridarel/module/conversation/" + Integer.toString(conversation.getId()));

                        //Store the conversationUserInput to local storage.
                        try {
                            ConversationLocalStorageModel.addConversationUserInput(conversationUserInput, baseApplication);
                        } catch (Exception e) {
                            MyLog.quickLog("Failed to add conversation user input from Mqtt callback: " + e.toString());
                            //force a refresh of the conversations from server
                            MyMemory.setForceRefreshConversationsFromServer(true);
                        }
                    }
                } else {
                    //An eventbus message needs to be sent to have the fragment update
                    MyEvent myEvent = new MyEvent(MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_MQTT, conversation);
                    // arg1 carries the conversation id for subscribers.
                    myEvent.setArg1(conversation.getId());
                    EventBus.getDefault().post(myEvent);
                }

            }

            @Override
            public void onParseFailed(Exception exception) {
                MyLog.quickLog("Receiving Conversation User Inputs failed due to JSON parsing issue: " + exception.toString());
            }
        });


    }

}
