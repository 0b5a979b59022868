// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Conversations (module 17). getConversationSystem only reads data (BackendServer.CONTENT_PATHS); the rest work on
 * the conversations of the data plus those the app makes:
 *   "conversations": [ { "id": 9300, "pmcsId": 930, "participantUserIds": [93001, 93002],
 *                        "channel": null or { "id", "code", "name", "description", "image", "readOnly" },
 *                        "type": (optional, e.g. "all,premade"), "conversationUserInputs": [ ConversationUserInput ] } ]
 * A conversation is answered as the app's Conversation for the asking user: its participants' UserObjects, its
 * last 10 inputs, the channel without its code, and the type "all,channels" (a channel), "all,conversations" (both
 * the user and others wrote), "all,from" (the user wrote first) or "all,to", unless the data gives one.
 * The app sends chat inputs over MQTT, not HTTP: the stand-in subscribes bridarel/module/conversation/# on the
 * broker that bridarel.broker_url names (default tcp://127.0.0.1:1883) and keeps, with a server id, what is published
 * there (messageType 1) for the conversations it knows. sendInitialMessage publishes the new conversation as
 * messageType 2 on bridarel/user/<id> of each recipient, as the real server does.
 * Refusals (getChannel, createChannel, subscribeToChannel) are plain text: the app shows the answer as it comes.
 */
final class ConversationEndpoints {

    private static final String CONVERSATION_TOPICS = "bridarel/module/conversation/";
    private static final int INPUTS_PER_CONVERSATION = 10;
    private static final ObjectMapper mapper = new ObjectMapper();

    /** One broker connection for every stand-in of this JVM (tests start one per test); each keeps its own inputs. */
    private static MqttAsyncClient broker;
    private static final List<ConversationEndpoints> listening = new CopyOnWriteArrayList<>();

    private final BackendServer server;
    private final List<ObjectNode> conversations = new ArrayList<>();
    private int nextConversationId = 1;
    private int nextChannelId = 1;
    private int nextInputId = 1;

    private ConversationEndpoints(BackendServer server) {
        this.server = server;
        for (JsonNode conversation : server.data.path("conversations")) {
            ObjectNode kept = conversation.deepCopy();
            conversations.add(kept);
            nextConversationId = Math.max(nextConversationId, kept.path("id").asInt() + 1);
            nextChannelId = Math.max(nextChannelId, kept.path("channel").path("id").asInt() + 1);
            for (JsonNode input : kept.path("conversationUserInputs")) {
                nextInputId = Math.max(nextInputId, input.path("id").asInt() + 1);
            }
        }
    }

    static void register(BackendServer server, Map<String, BackendServer.Endpoint> endpoints) {
        ConversationEndpoints c = new ConversationEndpoints(server);
        endpoints.put("modules/conversation/getConversations", c::getConversations);
        endpoints.put("modules/conversation/getConversationUserInputs", c::getConversationUserInputs);
        endpoints.put("modules/conversation/getNewMessageUserSuggestions", c::getNewMessageUserSuggestions);
        endpoints.put("modules/conversation/queryUsers", c::queryUsers);
        endpoints.put("modules/conversation/sendInitialMessage", c::sendInitialMessage);
        endpoints.put("modules/conversation/getChannel", c::getChannel);
        endpoints.put("modules/conversation/createChannel", c::createChannel);
        endpoints.put("modules/conversation/subscribeToChannel", c::subscribeToChannel);
    }

    /* Endpoints */

    /** {type ("all" or a list type), pmcsId} → the user's conversations of that system. */
    BackendServer.Reply getConversations(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        _listen();
        String type = form.get("type", "all");
        ArrayNode answer = mapper.createArrayNode();
        for (ObjectNode conversation : _conversationsOf(server.intField(form, "pmcsId"))) {
            if (_participants(conversation).contains(user.getId())) {
                ObjectNode seen = _seenBy(conversation, user);
                if (List.of(seen.path("type").asText().split(",")).contains(type)) {
                    answer.add(seen);
                }
            }
        }
        return server.json(answer);
    }

    /** {conversationId, oldestConversationUserInputId (absent: none yet), messagesBack} → the inputs before it. */
    BackendServer.Reply getConversationUserInputs(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        ObjectNode conversation = _conversation(server.intField(form, "conversationId"));
        if (conversation == null || !_participants(conversation).contains(user.getId())) {
            throw new BackendServer.Failure(404, "Not a conversation of this user: " + form.get("conversationId"));
        }
        int oldest = form.get("oldestConversationUserInputId") == null ? Integer.MAX_VALUE : server.intField(form, "oldestConversationUserInputId");
        int messagesBack = server.intField(form, "messagesBack");
        List<JsonNode> older = new ArrayList<>();
        for (JsonNode input : conversation.path("conversationUserInputs")) {
            if (input.path("id").asInt() < oldest) {
                older.add(input);
            }
        }
        ArrayNode answer = mapper.createArrayNode();
        answer.addAll(older.subList(Math.max(0, older.size() - messagesBack), older.size()));
        return server.json(answer);
    }

    /** {pmcsId} → the other users of the user's container who have a profile. */
    BackendServer.Reply getNewMessageUserSuggestions(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        ArrayNode answer = mapper.createArrayNode();
        for (BackendServer.User other : _others(user)) {
            answer.add(other.userObject);
        }
        return server.json(answer);
    }

    /** {profileDetailId ("profilesystem" = the profile name), query} → those of them whose name contains the query. */
    BackendServer.Reply queryUsers(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        String profileDetailId = form.get("profileDetailId", "profilesystem");
        String query = form.get("query", "").trim().toLowerCase();
        ArrayNode answer = mapper.createArrayNode();
        for (BackendServer.User other : _others(user)) {
            String name = profileDetailId.equalsIgnoreCase("profilesystem") ? _profileValue(other, "user_name_pfvd_id", "user_name_default_value")
                    : _detailValue(other, profileDetailId);
            if (name.toLowerCase().contains(query)) {
                answer.add(other.userObject);
            }
        }
        return server.json(answer);
    }

    /** {message, recipientIdsJson, pmcsId} → a new conversation of the user and the recipients holding the message. */
    BackendServer.Reply sendInitialMessage(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        String message = form.get("message", "");
        JsonNode recipientIds = server.jsonField(form, "recipientIdsJson");
        if (message.trim().isEmpty() || !recipientIds.isArray() || recipientIds.isEmpty()) {
            throw new BackendServer.Failure(400, "A first message needs a text and recipients");
        }
        ObjectNode conversation = mapper.createObjectNode();
        conversation.put("id", nextConversationId++);
        conversation.put("pmcsId", server.intField(form, "pmcsId"));
        conversation.putNull("channel");
        ArrayNode participants = conversation.putArray("participantUserIds").add(user.getId());
        for (JsonNode recipientId : recipientIds) {
            if (!server.users.containsKey(recipientId.asInt())) {
                throw new BackendServer.Failure(400, "Unknown recipient: " + recipientId);
            }
            participants.add(recipientId.asInt());
        }
        conversation.putArray("conversationUserInputs").add(_textInput(conversation.path("id").asInt(), user, message));
        conversations.add(conversation);

        _listen();
        for (JsonNode recipientId : recipientIds) {
            ObjectNode envelope = mapper.createObjectNode();
            envelope.put("clientId", Integer.toString(user.getId()));
            envelope.put("messageType", 2);
            envelope.put("message", mapper.writeValueAsString(_seenBy(conversation, server.users.get(recipientId.asInt()))));
            envelope.put("shouldSendingClientReceive", false);
            _publish("bridarel/user/" + recipientId.asInt(), envelope);
        }
        return server.json(_seenBy(conversation, user));
    }

    /** {code, pmcsId} → the channel with that code. */
    BackendServer.Reply getChannel(Form form) throws Exception {
        server.authenticatedUser(form);
        String code = form.get("code", "").trim();
        ObjectNode conversation = _channelConversation(server.intField(form, "pmcsId"), code);
        if (conversation == null) {
            return _error("No channel has the code " + code + ".");
        }
        return server.json(_channel(conversation));
    }

    /** {code, name, description, pmcsId} → the conversation of a new channel (the user joins it with subscribeToChannel). */
    BackendServer.Reply createChannel(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        int pmcsId = server.intField(form, "pmcsId");
        String code = form.get("code", "").trim();
        String name = form.get("name", "").trim();
        String description = form.get("description", "").trim();
        if (code.isEmpty() || name.isEmpty() || description.isEmpty()) {
            return _error("A channel needs a code, a name and a description.");
        }
        if (_channelConversation(pmcsId, code) != null) {
            return _error("The code " + code + " is taken by another channel.");
        }
        ObjectNode conversation = mapper.createObjectNode();
        conversation.put("id", nextConversationId++);
        conversation.put("pmcsId", pmcsId);
        ObjectNode channel = conversation.putObject("channel");
        channel.put("id", nextChannelId++);
        channel.put("code", code);
        channel.put("name", name);
        channel.put("description", description);
        channel.put("image", "");
        channel.put("readOnly", "");
        conversation.putArray("participantUserIds");
        conversation.putArray("conversationUserInputs");
        conversations.add(conversation);
        return server.json(_seenBy(conversation, user));
    }

    /** {pmcvcId, pmcsId} → the channel's conversation, the user now one of its participants. */
    BackendServer.Reply subscribeToChannel(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        int pmcvcId = server.intField(form, "pmcvcId");
        for (ObjectNode conversation : _conversationsOf(server.intField(form, "pmcsId"))) {
            if (conversation.hasNonNull("channel") && conversation.path("channel").path("id").asInt() == pmcvcId) {
                if (!_participants(conversation).contains(user.getId())) {
                    ((ArrayNode) conversation.withArray("participantUserIds")).add(user.getId());
                }
                _listen();
                return server.json(_seenBy(conversation, user));
            }
        }
        return _error("No such channel.");
    }

    /* The broker */

    /** Keeps what is published on the conversation topics from now on (connects this JVM's broker client once). */
    private void _listen() {
        if (!listening.contains(this)) {
            listening.add(this);
        }
        synchronized (ConversationEndpoints.class) {
            try {
                if (broker == null) {
                    broker = new MqttAsyncClient(System.getProperty("bridarel.broker_url", "tcp://127.0.0.1:1883"),
                            "bridarel-backend-" + UUID.randomUUID().toString().substring(0, 8), new MemoryPersistence());
                    broker.setCallback(new MqttCallback() {
                        @Override
                        public void connectionLost(Throwable cause) {
                        }

                        @Override
                        public void messageArrived(String topic, MqttMessage message) {
                            for (ConversationEndpoints c : listening) {
                                c._keep(topic, message.getPayload());
                            }
                        }

                        @Override
                        public void deliveryComplete(IMqttDeliveryToken token) {
                        }
                    });
                }
                if (!broker.isConnected()) {
                    MqttConnectOptions options = new MqttConnectOptions();
                    options.setCleanSession(true);
                    broker.connect(options).waitForCompletion(5000);
                    broker.subscribe(CONVERSATION_TOPICS + "#", 1).waitForCompletion(5000);
                }
            } catch (Exception e) {
                System.err.println("Backend stand-in: no MQTT broker (" + e + "); conversation inputs are not kept");
            }
        }
    }

    private void _publish(String topic, ObjectNode envelope) throws Exception {
        synchronized (ConversationEndpoints.class) {
            if (broker != null && broker.isConnected()) {
                broker.publish(topic, mapper.writeValueAsBytes(envelope), 1, false);
            }
        }
    }

    /** A published envelope of inputs (messageType 1) of a known conversation: each input kept once, given an id. */
    private void _keep(String topic, byte[] payload) {
        synchronized (server) {
            try {
                ObjectNode conversation = _conversation(Integer.parseInt(topic.substring(CONVERSATION_TOPICS.length())));
                JsonNode envelope = mapper.readTree(new String(payload, StandardCharsets.UTF_8));
                if (conversation == null || envelope.path("messageType").asInt() != 1) {
                    return;
                }
                ArrayNode inputs = conversation.withArray("conversationUserInputs");
                for (JsonNode input : mapper.readTree(envelope.path("message").asText())) {
                    boolean kept = false;
                    for (JsonNode old : inputs) {
                        kept |= old.path("randomIdString").asText().equals(input.path("randomIdString").asText());
                    }
                    if (!kept) {
                        ObjectNode stored = input.deepCopy();
                        stored.put("id", nextInputId++);
                        stored.put("pmcvId", conversation.path("id").asInt());
                        inputs.add(stored);
                    }
                }
            } catch (Exception e) {
                // not an envelope of this app (e.g. another test's traffic on the shared broker): not kept
            }
        }
    }

    /* Helpers */

    private List<ObjectNode> _conversationsOf(int pmcsId) {
        List<ObjectNode> ofSystem = new ArrayList<>();
        for (ObjectNode conversation : conversations) {
            if (conversation.path("pmcsId").asInt() == pmcsId) {
                ofSystem.add(conversation);
            }
        }
        return ofSystem;
    }

    private ObjectNode _conversation(int id) {
        for (ObjectNode conversation : conversations) {
            if (conversation.path("id").asInt() == id) {
                return conversation;
            }
        }
        return null;
    }

    private ObjectNode _channelConversation(int pmcsId, String code) {
        for (ObjectNode conversation : _conversationsOf(pmcsId)) {
            if (conversation.hasNonNull("channel") && conversation.path("channel").path("code").asText().equalsIgnoreCase(code)) {
                return conversation;
            }
        }
        return null;
    }

    private static List<Integer> _participants(JsonNode conversation) {
        List<Integer> ids = new ArrayList<>();
        for (JsonNode id : conversation.path("participantUserIds")) {
            ids.add(id.asInt());
        }
        return ids;
    }

    /** The app's Conversation as the given user sees it. */
    private ObjectNode _seenBy(ObjectNode conversation, BackendServer.User user) {
        ObjectNode answer = mapper.createObjectNode();
        answer.put("id", conversation.path("id").asInt());
        answer.put("type", conversation.hasNonNull("type") ? conversation.get("type").asText() : _type(conversation, user.getId()));
        if (conversation.hasNonNull("channel")) {
            answer.set("channel", _channel(conversation));
        } else {
            answer.putNull("channel");
        }
        ArrayNode participantUsers = answer.putArray("participantUsers");
        for (int id : _participants(conversation)) {
            if (server.users.containsKey(id)) {
                participantUsers.add(server.users.get(id).userObject);
            }
        }
        List<JsonNode> inputs = new ArrayList<>();
        conversation.path("conversationUserInputs").forEach(inputs::add);
        answer.putArray("conversationUserInputs").addAll(inputs.subList(Math.max(0, inputs.size() - INPUTS_PER_CONVERSATION), inputs.size()));
        return answer;
    }

    private static String _type(JsonNode conversation, int userId) {
        if (conversation.hasNonNull("channel")) {
            return "all,channels";
        }
        Integer firstWriter = null;
        boolean userWrote = false;
        boolean othersWrote = false;
        for (JsonNode input : conversation.path("conversationUserInputs")) {
            if (input.path("pmcvuihId").asInt() == 1) {
                int writer = input.path("pcuId").asInt();
                firstWriter = firstWriter == null ? writer : firstWriter;
                userWrote |= writer == userId;
                othersWrote |= writer != userId;
            }
        }
        return userWrote && othersWrote ? "all,conversations" : firstWriter != null && firstWriter == userId ? "all,from" : "all,to";
    }

    private static ObjectNode _channel(ObjectNode conversation) {
        ObjectNode channel = conversation.get("channel").deepCopy();
        channel.remove("code");
        return channel;
    }

    private ObjectNode _textInput(int conversationId, BackendServer.User user, String text) {
        ObjectNode input = mapper.createObjectNode();
        input.put("id", nextInputId++);
        input.put("pcuId", user.getId());
        input.put("pmcvId", conversationId);
        input.put("pmcvuihId", 1);
        input.put("arg1", text);
        for (int i = 2; i <= 10; i++) {
            input.put("arg" + i, "");
        }
        input.put("createdLocally", false);
        input.put("unixTimeCreated", System.currentTimeMillis());
        input.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        input.put("sendingUserName", _profileValue(user, "user_name_pfvd_id", "user_name_default_value"));
        input.put("sendingUserImage", _profileValue(user, "user_avatar_pfvd_id", "user_avatar_default_url"));
        input.put("randomIdString", UUID.randomUUID().toString());
        return input;
    }

    /** The users of the user's container, other than the user, who have a profile (by id). */
    private List<BackendServer.User> _others(BackendServer.User user) {
        List<BackendServer.User> others = new ArrayList<>();
        for (BackendServer.User other : server.users.values()) {
            if (other.pcId == user.pcId && other != user && other.userObject.hasNonNull("profileObject")) {
                others.add(other);
            }
        }
        others.sort((a, b) -> Integer.compare(a.getId(), b.getId()));
        return others;
    }

    /** A profile value the container's profile system names (e.g. the name detail), or its default. */
    private String _profileValue(BackendServer.User user, String detailKey, String defaultKey) {
        for (JsonNode container : server.data.path("projectContainers")) {
            if (container.path("id").asInt() == user.pcId) {
                JsonNode profileConfig = container.path("profileSystem").path("configValues");
                String value = _detailValue(user, profileConfig.path(detailKey).asText());
                return value.isEmpty() ? profileConfig.path(defaultKey).asText("") : value;
            }
        }
        return "";
    }

    private static String _detailValue(BackendServer.User user, String profileDetailId) {
        for (JsonNode detail : user.userObject.path("profileObject").path("profileDetails")) {
            if (detail.path("id").asText().equals(profileDetailId)) {
                return detail.path("value").asText("");
            }
        }
        return "";
    }

    private static BackendServer.Reply _error(String message) {
        return BackendServer.text(200, message);
    }
}
