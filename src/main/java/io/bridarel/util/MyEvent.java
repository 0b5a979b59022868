package io.bridarel.util;

/**
 * Payload posted on the EventBus: an event id (KEY_EVENT_*), the object it carries and an
 * optional int argument (e.g. the conversation id).
 */
public class MyEvent {
    public static final int KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_MQTT = 1;
    public static final int KEY_EVENT_RECEIVE_CONVERSATION_MQTT = 2;
    public static final int KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_DOWNSTREAM_ACTION = 3;
    public static final int KEY_EVENT_RECEIVE_CONVERSATION_DOWNSTREAM_ACTION = 4;

    private int eventId;
    private Object object;
    private int arg1;

    public MyEvent(int eventId, Object object) {
        this.eventId = eventId;
        this.object = object;
    }

    public int getEventId() {
        return eventId;
    }

    public Object getObject() {
        return object;
    }

    public int getArg1() {
        return arg1;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }
}
