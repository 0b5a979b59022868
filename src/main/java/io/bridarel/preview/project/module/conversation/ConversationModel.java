/*
 * Static helpers for the conversation module: they derive display strings (sender names,
 * conversation titles, previews, relative timestamps), decide read, mute and send permissions from
 * a conversation's user inputs and user config, and publish inputs over MQTT. The central routine
 * turns a conversation's message inputs into MessageViewTemplates, first per message (colours,
 * time header) and then against their neighbours (avatar, username, margins). It then reconciles
 * those templates with the caller's existing MessageViewContainers by id so that unchanged views
 * are reused. Several methods sort the list returned by getConversationUserInputs in place with
 * the timestamp comparator before scanning it.
 */
package io.bridarel.preview.project.module.conversation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ocpsoft.pretty.time.PrettyTime;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.UserObject;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.model.UserModel;
import io.bridarel.preview.project.module.conversation.main.message.Message;
import io.bridarel.preview.project.module.conversation.main.message.MessageViewTemplate;
import io.bridarel.preview.project.module.conversation.main.message.TextMessage;
import io.bridarel.preview.project.module.conversation.main.message.view.MessageView;
import io.bridarel.preview.project.module.conversation.main.message.view.MessageViewContainer;
import io.bridarel.preview.project.module.conversation.main.message.view.TextMessageView;
import io.bridarel.util.MyGenericCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyUserConfigModel;
import io.bridarel.util.mqtt.MqttMessage;
import io.bridarel.util.mqtt.MyMqttActionCallback;
import io.bridarel.util.mqtt.MyMqttActionHelper;
import io.bridarel.util.mqtt.MyMqttModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConversationModel {

    /**
     * Resolves a display name from the "user_name_profile_detail_id" config value. It is either
     * the word "profilesystem" in any case, or an integer profile-detail id; any other text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static String getUserName(UserObject userObject, ConversationSystem conversationSystem){
        String userName = "";

        String userNameProfileDetailId = conversationSystem.getConfigValues().get("user_name_profile_detail_id");

        if(!userNameProfileDetailId.toLowerCase().equals("profilesystem")){
            userName = UserModel.getProfileDetailValue(userObject, Integer.parseInt(userNameProfileDetailId));
        }

        // Falls back to the profile system's name when the config says so, or when the detail
        // lookup gave null or an empty string.
        if(userNameProfileDetailId.toLowerCase().equals("profilesystem") || userName == null || userName.isEmpty()){
            ProfileSystem profileSystem = MyMemory.getProjectContainerCore().getProfileSystem();
            if(profileSystem != null){
                userName = UserModel.getProfileName(userObject, profileSystem);
            } else {
                // Without a loaded ProfileSystem the literal "Null PS" is returned instead of a
                // name.
                userName = "Null PS";
            }
        }

        return userName;
    }

    /**
     * A channel conversation uses the channel name; otherwise the names of the other participants
     * are joined with ", ".
     */
    public static String getConversationName(Conversation conversation, UserObject userObject, ConversationSystem conversationSystem){
        String convoName = "";
        int tempIndex = 0;

        ConversationChannel conversationChannel = conversation.getChannel();

        if(conversationChannel == null){
            for(UserObject pU : conversation.getParticipantUsers()){
                // The counter also counts the current user, so only the first five list entries
                // are looked at. Participants [me, A, B, C, D, E] give "A, B, C, D".
                if(tempIndex >= 5) break;

                if(userObject.getId() != pU.getId())
                    convoName += getUserName(pU, conversationSystem) + ", ";

                tempIndex++;
            }

            // Removes the trailing ", " left by the loop; with no other participants the name
            // stays empty.
            if(convoName.length() >= 2)
                convoName = convoName.substring(0, convoName.length() - 2);
        } else {
            convoName = conversationChannel.getName();
        }

        return convoName;
    }

    public static String getConversationLastActiveString(Conversation conversation, UserObject userObject){
        String conversationLastActiveString = "";

        return conversationLastActiveString;
    }

    /**
     * Formats the last message time as relative text through PrettyTime, so a conversation with no
     * messages shows the 1 ms fallback date from getLastMessageTimestamp.
     */
    public static String getLastMessageTimestampString(Conversation conversation){
        PrettyTime p = new PrettyTime();
        return p.format(getLastMessageTimestamp(conversation));
    }

    public static Date getLastMessageTimestamp(Conversation conversation){
        // Starts one millisecond after the epoch, so that date is returned when the conversation
        // has no message inputs.
        Date lastMessageTimestamp = new Date(1);
        for(ConversationUserInput cUI : conversation.getConversationUserInputs()){
            // Only message inputs with a strictly later timestamp replace the current value, so on
            // a tie the earlier input in list order is kept.
            if(lastMessageTimestamp.before(cUI.getConvertedTimestamp()) && isConversationUserInputMessage(cUI)){
                lastMessageTimestamp = cUI.getConvertedTimestamp();
            }
        }
        return lastMessageTimestamp;
    }

    /**
     * Returns the text (arg1) of the newest message input, prefixed with "You: " when the current
     * user sent it, or "" when there is no message input.
     */
    public static String getConversationPreviewMessage(Conversation conversation, UserObject currentUserObject){
        String preview = "";

        ConversationUserInput previewConversationUserInput = null;

        for(ConversationUserInput cUI : conversation.getConversationUserInputs()){
            //check cUI is a message/chat conversation user input
            if(isConversationUserInputMessage(cUI)){
                if(previewConversationUserInput == null)
                    previewConversationUserInput = cUI;

                // Uses a strict after() check, so among equal timestamps the first one in list
                // order is the preview.
                if(cUI.getConvertedTimestamp().after(previewConversationUserInput.getConvertedTimestamp())){
                    previewConversationUserInput = cUI;
                }
            }
        }

        if(previewConversationUserInput == null){
            return preview;
        } else {

            if(previewConversationUserInput.getPcuId() == currentUserObject.getId()){
                preview = "You: " + previewConversationUserInput.getArg1();
            } else {
                preview = previewConversationUserInput.getArg1();
            }

            return preview;
        }
    }

    /**
     * A channel gives one URL, its image. A direct conversation gives one profile image per
     * participant other than the current user, in participant order, and an empty array when there
     * are none.
     */
    public static String[] getConversationPreviewUrls(Conversation conversation, UserObject currentUserObject, ProfileSystem profileSystem){
        String[] previewUrls;

        ArrayList<String> previewUrlsList = new ArrayList<>();

        ConversationChannel conversationChannel = conversation.getChannel();

        if(conversationChannel != null){
            previewUrlsList.add(conversationChannel.getImage());
        } else {
            for(UserObject uO : conversation.getParticipantUsers()){
                if(uO.getId() != currentUserObject.getId()){
                    previewUrlsList.add(UserModel.getProfileImage(uO, profileSystem));
                }
            }
        }

        previewUrls = new String[previewUrlsList.size()];

        previewUrls = previewUrlsList.toArray(previewUrls);

        return previewUrls;
    }

    /**
     * An input counts as a chat message only when its header id equals KEY_MESSAGE_SENT_HEADER_ID;
     * opened markers and other inputs fail this test.
     */
    public static Boolean isConversationUserInputMessage(ConversationUserInput cUI){
        return (cUI.getPmcvuihId() == ConversationUserInputModel.KEY_MESSAGE_SENT_HEADER_ID) ? true : false;
    }

    /**
     * Builds the container list the chat view shows. Passing the previous result back in lets
     * matching containers be updated in place instead of recreated; null starts from an empty
     * list.
     */
    public static ArrayList<MessageViewContainer> generateMessageViewContainerArray(Conversation conversation, ConversationSystem conversationSystem, ArrayList<MessageViewContainer> messageViewContainerArray){
        if(messageViewContainerArray == null) messageViewContainerArray = new ArrayList<>();

        ArrayList<ConversationUserInput> conversationUserInputList = conversation.getConversationUserInputs();

        // Sorts oldest first so the neighbour checks below compare each message with the one sent
        // just before it. The loop below iterates getConversationUserInputs again, so this order
        // holds there only if the getter returns the list that was sorted.
        Collections.sort(conversationUserInputList, new ConversationUserInputTimestampComparator());

        ArrayList<MessageViewTemplate> messageViewTemplateArray = new ArrayList<>();

        MessageViewTemplate prevTemplate = null;
        // Needs an authenticated user in MyMemory; it decides which messages count as the current
        // user's own.
        int currentUserId = MyMemory.getAuthenticatedUser().getUserObject().getId();

        for(ConversationUserInput cUI : conversation.getConversationUserInputs()){

            //check cUI is a message/chat conversation user input
            if(isConversationUserInputMessage(cUI)){
                //generate message view template
                MessageViewTemplate mVT = new MessageViewTemplate();
                mVT.setId(cUI.getId());
                mVT.setSentByUserId(cUI.getPcuId());
                mVT.setTimestamp(cUI.getConvertedTimestamp());
                mVT.setMessage(generateMessage(cUI));
                mVT.setForCurrentUser((cUI.getPcuId() == currentUserId));

                mVT.setUsername(cUI.getSendingUserName());
                mVT.setSentByUserAvatarUrl(cUI.getSendingUserImage());

                messageViewTemplateArray.add(mVT);

                // Own messages use the primary colour with its matching text colour; messages from
                // others replace both below with the "text_color" value at alpha arguments 10
                // (bubble) and 87 (text).
                int chatBubbleColor = ConversationConfig.getColor(conversationSystem, "primary_color");
                int defaultTextColor = ConversationConfig.getColor(conversationSystem, "text_color_on_primary_color");

                //if message is not for current user
                if(!mVT.getForCurrentUser()){
                    chatBubbleColor = MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 10);
                    defaultTextColor = MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 87);
                }


                mVT.setBubbleColor(chatBubbleColor);
                mVT.setDefaultTextColor(defaultTextColor);

                if(prevTemplate != null){
                    Date cMessageTimestamp = mVT.getTimestamp();
                    Date pMessageTimestamp = prevTemplate.getTimestamp();

                    // A time header goes above a message when at least 60 minutes passed since the
                    // previous message. Messages at 10:00 and 10:59 share one header, while 10:00
                    // and 11:00 give the second its own.
                    mVT.setIncludeTimeAbove(MyMiscUtil.getDateDiff(pMessageTimestamp, cMessageTimestamp, TimeUnit.MINUTES) >= 60);
                }else{
                    // The first message always shows a time header, which also makes its margin
                    // above 0 in the next pass.
                    mVT.setIncludeTimeAbove(true);
                }

                prevTemplate = mVT;
            }
        }

        MessageViewTemplate pmVT = null;
        MessageViewTemplate nmVT = null;

        // The second pass needs the finished includeTimeAbove of both neighbours. For others'
        // messages, the avatar marks the start of a burst: the first message, a change of sender,
        // or a new time header. Own messages never get one.
        for(int x = 0; x < messageViewTemplateArray.size(); x++){
            MessageViewTemplate cmVT = messageViewTemplateArray.get(x);

            if(x != 0) pmVT = messageViewTemplateArray.get(x - 1);
            nmVT = (x != messageViewTemplateArray.size() - 1) ? messageViewTemplateArray.get(x + 1) : null;

            //if cmVT.getIncludeAvatar is true, current message view template will be the first message of a burst
            cmVT.setIncludeAvatar(
                    (cmVT.getIncludeTimeAbove() && !cmVT.getForCurrentUser()) ||
                            ((pmVT != null && pmVT.getSentByUserId() != cmVT.getSentByUserId()) && !cmVT.getForCurrentUser()) ||
                            (pmVT == null && !cmVT.getForCurrentUser()));

            // Usernames are shown only in channels or when the participant list has at least two
            // users, and then only at a burst start as defined for the avatar, but for own
            // messages as well.
            cmVT.setIncludeUsernameAbove(
                    ((conversation.getChannel() != null) || (conversation.getParticipantUsers() != null && conversation.getParticipantUsers().size() >= 2)) &&
                            (
                                    (pmVT == null) ||
                                            (pmVT.getSentByUserId() != cmVT.getSentByUserId()) ||
                                            (cmVT.getIncludeTimeAbove())
                            )
            );

            //set margin above
            if(cmVT.getIncludeTimeAbove()) cmVT.setMarginAbove(0);
            else if(pmVT != null && cmVT.getSentByUserId() == pmVT.getSentByUserId()){
                // Spacing above is 0 under a time header, 2 within one sender's run and 4 where
                // the sender changes. Sender A, A, then B gives 0, 2, 4.
                cmVT.setMarginAbove(2);
            } else if (pmVT != null && cmVT.getSentByUserId() != pmVT.getSentByUserId()){
                cmVT.setMarginAbove(4);
            } else cmVT.setMarginAbove(2);

            //set margin below
            if(nmVT != null && nmVT.getIncludeTimeAbove()) cmVT.setMarginBelow(0);
            else if(nmVT != null && cmVT.getSentByUserId() == nmVT.getSentByUserId()){
                // Spacing below mirrors the next message: 0 if it starts a time header, 2 for the
                // same sender, 4 for a different sender. The last message always gets 4.
                cmVT.setMarginBelow(2);
            } else if (nmVT != null && cmVT.getSentByUserId() != nmVT.getSentByUserId()){
                cmVT.setMarginBelow(4);
            } else if (nmVT == null) cmVT.setMarginBelow(4);
            else cmVT.setMarginBelow(2);
        }

        //generate message view containers from messageViewTemplates
        ArrayList<MessageViewContainer> newMessageViewContainerArray = new ArrayList<>();

        // Points at the next existing container that has not yet been matched. Matching assumes
        // old and new templates keep the same id order.
        int messageViewIndexCounter = 0;

        for(int x = 0; x < messageViewTemplateArray.size(); x++){
            MessageViewTemplate cmVT = messageViewTemplateArray.get(x);

            // A template is reused only when its id equals the id of the container at the cursor.
            // Old ids [5, 6] and new ids [3, 4, 5, 6, 7] put 3 and 4 in the new list, match 5 and
            // 6, and append 7 to the old list, giving [3, 4, 5, 6, 7].
            if(messageViewContainerArray.size() > messageViewIndexCounter &&
                    cmVT.getId() == messageViewContainerArray.get(messageViewIndexCounter).getMessageViewTemplate().getId()){
                //existing message view container

                MessageViewContainer mC = messageViewContainerArray.get(messageViewIndexCounter);

                //update message view container
                if(!areMessageViewTemplatesEqual(cmVT, mC.getMessageViewTemplate())){
                    // The container and its view both get the new template, and the view is told
                    // of the change only when some compared field differs, so unchanged messages
                    // are not redrawn.
                    mC.setMessageViewTemplate(cmVT);
                    mC.update();

                    //update message view and notify data change
                    MessageView mV = mC.getMessageView();
                    mV.setMessageViewTemplate(cmVT);
                    mV.notifyMessageViewTemplateChanged();
                }

                messageViewIndexCounter++;
            } else {
                //new message view container
                MessageViewContainer mC = new MessageViewContainer(BaseApplication.getAppContext(), conversationSystem, cmVT);

                //update message view container
                MessageView mV = generateMessageView(cmVT);
                mC.setMessageView(mV);

                // New messages found before any existing container has matched sort earlier in
                // time, so they go into the list that is placed in front. Later ones are appended
                // after the matched containers.
                if(messageViewIndexCounter == 0){
                    newMessageViewContainerArray.add(mC);
                } else {
                    messageViewContainerArray.add(mC);
                }
            }
        }

        // The returned list is a new object, but it holds the caller's containers, and the
        // caller's list itself has just been extended with the appended new ones.
        newMessageViewContainerArray.addAll(messageViewContainerArray);

        return newMessageViewContainerArray;
    }

    /**
     * Returns true only when id, ownership, avatar, time header, both colours and both margins all
     * match, and both messages are TextMessages with equal text. Any other message type compares
     * as unequal, so its view is refreshed every time.
     */
    public static Boolean areMessageViewTemplatesEqual(MessageViewTemplate mVT1, MessageViewTemplate mVT2){
        Boolean returnVal = false;
        Boolean[] booleanCheckArray = new Boolean[8];

        booleanCheckArray[0] = (mVT1.getId() == mVT2.getId());
        booleanCheckArray[1] = (mVT1.getForCurrentUser() == mVT2.getForCurrentUser());
        booleanCheckArray[2] = (mVT1.getIncludeAvatar() == mVT2.getIncludeAvatar());
        booleanCheckArray[3] = (mVT1.getIncludeTimeAbove() == mVT2.getIncludeTimeAbove());
        booleanCheckArray[4] = (mVT1.getBubbleColor() == mVT2.getBubbleColor());
        booleanCheckArray[5] = (mVT1.getDefaultTextColor() == mVT2.getDefaultTextColor());
        booleanCheckArray[6] = (mVT1.getMarginAbove() == mVT2.getMarginAbove());
        booleanCheckArray[7] = (mVT1.getMarginBelow() == mVT2.getMarginBelow());

        // Any one false among the eight checks is enough to skip the message comparison and return
        // false.
        if(Arrays.asList(booleanCheckArray).contains(false))
            returnVal = false;
        else {

            //check message
            Message msg1 = mVT1.getMessage();
            Message msg2 = mVT2.getMessage();

            if(msg1 instanceof TextMessage && msg2 instanceof TextMessage){
                TextMessage tMessage1 = (TextMessage) msg1;
                TextMessage tMessage2 = (TextMessage) msg2;

                returnVal = (!tMessage1.getMessage().equals(tMessage2.getMessage())) ? false : true;
            }
        }

        return returnVal;
    }

    /**
     * Orders inputs oldest first by converted timestamp; the sorts in this class depend on this
     * ascending order.
     */
    public static class ConversationUserInputTimestampComparator implements Comparator<ConversationUserInput> {
        @Override
        public int compare(ConversationUserInput cUI1, ConversationUserInput cUI2) {
            return cUI1.getConvertedTimestamp().compareTo(cUI2.getConvertedTimestamp());
        }
    }

    /**
     * Scans from the newest input backwards. The current user's own "conversation opened" marker
     * ends the scan with false; a message from someone else found before such a marker gives true.
     */
    public static Boolean doesConversationHaveAnyNewMessages(Conversation conversation, Boolean orderList){
        ArrayList<ConversationUserInput> conversationUserInputList = conversation.getConversationUserInputs();

        // Pass false only when the caller has already sorted the list; the backward scan depends
        // on oldest-first order.
        if(orderList) Collections.sort(conversationUserInputList, new ConversationUserInputTimestampComparator());

        int currentUserId = MyMemory.getAuthenticatedUser().getUserObject().getId();

        // Example: [opened by me, message from B] gives true because B's message is reached first,
        // while [message from B, opened by me] gives false. The current user's own messages are
        // skipped.
        int conversationMessageCounter = conversationUserInputList.size() - 1;
        for(;conversationMessageCounter >= 0; conversationMessageCounter--){
            ConversationUserInput cUI = conversationUserInputList.get(conversationMessageCounter);

            //if current user user has read all messages
            if(cUI.getPmcvuihId() == ConversationUserInputModel.KEY_CONVERSATION_OPENED_HEADER_ID && cUI.getPcuId() == currentUserId) return false;

            //if there are any messages that have not been read by the current user
            if(cUI.getPcuId() != currentUserId && cUI.getPmcvuihId() == ConversationUserInputModel.KEY_MESSAGE_SENT_HEADER_ID) return true;
        }

        return false;
    }

    /**
     * Returns the id of the newest message input not sent by excludeUserId, scanning backwards
     * after an optional sort; the same orderList rule as above applies.
     */
    public static int getLastConversationMessageId(Conversation conversation, Boolean orderList, int excludeUserId){
        ArrayList<ConversationUserInput> conversationUserInputList = conversation.getConversationUserInputs();
        if(orderList) Collections.sort(conversationUserInputList, new ConversationUserInputTimestampComparator());

        int conversationMessageCounter = conversationUserInputList.size() - 1;
        for(;conversationMessageCounter >= 0; conversationMessageCounter--){
            ConversationUserInput cUI = conversationUserInputList.get(conversationMessageCounter);

            //latest chat message not sent by the excluded user
            if(cUI.getPcuId() != excludeUserId && cUI.getPmcvuihId() == ConversationUserInputModel.KEY_MESSAGE_SENT_HEADER_ID) return cUI.getId();
        }

        // -1 means no qualifying message exists; callers must not treat it as a real input id.
        return -1;
    }

     /**
      * Wraps a single input in a list so single and batch sends share one permission check and one
      * publish.
      */
     public static void sendConversationUserInputToServer(BaseApplication app,
                                                         ConversationUserInput conversationUserInput,
                                                         Conversation conversation,
                                                         String topic,
                                                         MyMqttActionCallback myMqttActionCallback){
        ArrayList<ConversationUserInput> conversationUserInputs = new ArrayList<>();
        conversationUserInputs.add(conversationUserInput);

        sendConversationUserInputsToServer(app, conversationUserInputs, topic, conversation, myMqttActionCallback);
    }

    public static void sendConversationUserInputsToServer(BaseApplication app,
                                                         ArrayList<ConversationUserInput> conversationUserInputArray,
                                                         String topic,
                                                         Conversation conversation,
                                                         MyMqttActionCallback myMqttActionCallback){
        // All inputs are checked before anything is sent: one refused input shows a toast and
        // cancels the whole batch, and the callback is not invoked.
        for(ConversationUserInput cUI : conversationUserInputArray){
            if(canUserSendMessageToConversation(cUI, conversation) == false){
                MyLog.quickToast("You can't message this conversation.");
                return;
            }
        }

        // The date format applies to every Date field Gson writes, so the receiving side must
        // parse "yyyy-MM-dd HH:mm:ss" with no time zone.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        String cUIArray = gson.toJson(conversationUserInputArray);

        // The whole batch goes out as one JSON array in one MQTT message, tagged with this
        // client's id as a string, together with the 1 and false flags passed here.
        MyMqttActionHelper.publish(app, topic, new MqttMessage(
                        Integer.toString(MyMqttModel.getClientId()),
                        1,
                        cUIArray,
                        false),
                myMqttActionCallback);
    }

    /**
     * Only chat messages sent in a channel can be refused. Other input types and direct
     * conversations always pass.
     */
    public static Boolean canUserSendMessageToConversation(ConversationUserInput conversationUserInput, Conversation conversation){
        ConversationChannel cC = conversation.getChannel();

        //if message is a chat/text message
        if(conversationUserInput.getPmcvuihId() == ConversationUserInputModel.KEY_MESSAGE_SENT_HEADER_ID){
            //if is in a channel
            if(cC != null){
                // The channel's read-only value is a comma-separated list of user ids allowed to
                // post; null or empty means everyone may post.
                String userIdsThatCanSendMessage = cC.getReadOnly();

                //if read only flag is set, check if user is one of the ids
                if(userIdsThatCanSendMessage != null && !userIdsThatCanSendMessage.isEmpty()){
                    //get user ids
                    String[] userIdsStringArray = userIdsThatCanSendMessage.split(",");

                    //check if user id is in array
                    Boolean idFound = false;

                    for(String userIdString : userIdsStringArray){
                        // Matching is exact string equality, so "3,7" lets user 7 post and refuses
                        // user 5, while a list written as "3, 7" would not match 7 because of the
                        // space.
                        if(Integer.toString(conversationUserInput.getPcuId()).equals(userIdString)) {
                            idFound = true;
                            break;
                        }
                    }

                    if(!idFound) return false;
                }
            }
        }

        return true;
    }

    /**
     * Maps an input to its message model: message-header inputs become a TextMessage holding arg1,
     * and any other input gives null.
     */
    public static Message generateMessage(ConversationUserInput conversationUserInput){
        Message message = null;

        if(conversationUserInput.getPmcvuihId() == ConversationUserInputModel.KEY_MESSAGE_SENT_HEADER_ID){
            message = new TextMessage();
            ((TextMessage) message).setMessage(conversationUserInput.getArg1());
        }

        return message;
    }

    /**
     * Creates a TextMessageView for text messages; any other message, including a null one, gives
     * a null view that the caller stores as is.
     */
    public static MessageView generateMessageView(MessageViewTemplate mVT){
        MessageView mV = null;

        if(mVT.getMessage() instanceof TextMessage){
            mV = new TextMessageView(BaseApplication.getAppContext(), mVT);
        }

        return mV;
    }

    /**
     * Sorts conversations newest first because c2 is compared with c1, each side computing its
     * latest message time by a full scan of its inputs.
     */
    public static class ConversationTimestampComparator implements Comparator<Conversation> {
        @Override
        public int compare(Conversation c1, Conversation c2) {
            return getLastMessageTimestamp(c2).compareTo(getLastMessageTimestamp(c1));
        }
    }

    /**
     * Returns the profile of the first participant with the given id, or null when that user is
     * not a participant.
     */
    public static ProfileObject getProfileFromConversation(Conversation conversation, int userId){
        ProfileObject profileObject = null;

        for(UserObject uO : conversation.getParticipantUsers()){
            if(uO.getId() == userId){
                profileObject = uO.getProfileObject();
                break;
            }
        }

        return profileObject;
    }

    /**
     * Decides whether notifications for a conversation are muted. An explicit mute list wins over
     * an explicit unmute list, and otherwise the per-type push preference decides.
     */
    public static Boolean isConversationMuted(int conversationId, Boolean isChannel, BaseApplication app){

        // A null isChannel makes the method look the conversation up in local storage. If several
        // stored entries share the id the last one decides, and an unknown id counts as a direct
        // conversation.
        if(isChannel == null){
            //check if conversation is channel
            for(Conversation conversation : ConversationLocalStorageModel.getConversationList(false, app)){
                if(conversation.getId() == conversationId){
                    isChannel = conversation.getChannel() != null;
                }
            }

            if(isChannel == null)
                isChannel = false;
        }

        HashMap<String, String> configValues = MyMemory.getUserConfigValues();

        String sConversationId = Integer.toString(conversationId);

        String configReceivePushCPref = configValues.get("receive_channel_push_notifications");
        String configReceivePushCoPref = configValues.get("receive_conversation_push_notifications");
        // Ids are stored comma-separated; a missing key would make split throw a
        // NullPointerException, so both list keys must exist in the user config.
        String[] configMutedConversation = configValues.get("muted_conversation_ids").split(",");
        String[] configUnmuteConversation = configValues.get("unmuted_conversation_ids").split(",");

        // Example: with muted "4,9" and unmuted "9", conversation 9 is muted because the muted
        // list is checked first.
        if(Arrays.asList(configMutedConversation).contains(sConversationId)){
            return true;
        }else if(Arrays.asList(configUnmuteConversation).contains(sConversationId)){
            return false;
        }else{
            // Falls back to the push setting for the conversation type: channels use the channel
            // preference, others the conversation preference. Muted is the inverse of the parsed
            // flag, so a missing or non-"true" value counts as muted.
            return (isChannel) ? (Boolean.parseBoolean(configReceivePushCPref)) ? false : true : (Boolean.parseBoolean(configReceivePushCoPref)) ? false : true;
        }
    }

    /**
     * Moves a conversation id into the muted list (mute true) or the unmuted list (mute false) in
     * the user config, removing it from the other list.
     */
    public static void muteConversation(int conversationId, Boolean mute){
        HashMap<String, String> userConfigValues = new HashMap<>();

        // The first update sends an empty map; the callback then reads the stored lists through
        // retrieveValue and writes the result with a second update.
        MyUserConfigModel.updateUserConfig(userConfigValues, new MyGenericCallback() {
            @Override
            public void onCallback(Object newConfigValues) {
                List<String> configMutedConversation = Arrays.asList(MyUserConfigModel.retrieveValue("muted_conversation_ids").split(","));
                List<String> configUnmuteConversation = Arrays.asList(MyUserConfigModel.retrieveValue("unmuted_conversation_ids").split(","));

                // For unmuting the two lists swap roles, so the same steps below move the id into
                // the unmuted list.
                if(!mute){
                    configMutedConversation = Arrays.asList(MyUserConfigModel.retrieveValue("unmuted_conversation_ids").split(","));
                    configUnmuteConversation = Arrays.asList(MyUserConfigModel.retrieveValue("muted_conversation_ids").split(","));
                }

                List<String> mutedConversation = new ArrayList<>(configMutedConversation);
                List<String> unmuteConversation = new ArrayList<>(configUnmuteConversation);

                // Removes only the first occurrence of the id from the opposite list.
                if(unmuteConversation.contains(Integer.toString(conversationId))){
                    int unmuteConversationIndex = unmuteConversation.indexOf(Integer.toString(conversationId));
                    unmuteConversation.remove(unmuteConversationIndex);
                }

                // Nothing is written when the id is already in the target list. Muting 9 with
                // muted "4," and unmuted "9," writes muted "4,9," and unmuted "", since split
                // drops trailing empty strings.
                if(!mutedConversation.contains(Integer.toString(conversationId))){
                    mutedConversation.add(Integer.toString(conversationId));

                    String mutedConversationString = "";
                    for(String mC : mutedConversation){
                        mutedConversationString += mC + ",";
                    }

                    String unmuteConversationString = "";
                    for(String umC : unmuteConversation) {
                        unmuteConversationString += umC + ",";
                    }

                    HashMap<String, String> userConfigValues = new HashMap<>();
                    userConfigValues.put("muted_conversation_ids", mutedConversationString);
                    userConfigValues.put("unmuted_conversation_ids", unmuteConversationString);

                    // Puts the swapped lists back under their real keys, so unmuting stores the
                    // target list as "unmuted_conversation_ids".
                    if(!mute){
                        userConfigValues.put("unmuted_conversation_ids", mutedConversationString);
                        userConfigValues.put("muted_conversation_ids", unmuteConversationString);
                    }

                    MyLog.quickToast("Updated config values: " + new Gson().toJson(userConfigValues));
                    // Stores the rebuilt lists with no callback, so nothing here learns whether
                    // the write succeeded.
                    MyUserConfigModel.updateUserConfig(userConfigValues, null);
                }
            }
        });
    }
}
