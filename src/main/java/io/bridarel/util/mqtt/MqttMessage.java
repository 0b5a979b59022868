package io.bridarel.util.mqtt;

/**
 * The app's message envelope sent over MQTT as JSON (not paho's MqttMessage):
 * {"clientId": sender's user id, "messageType": 1 conversation user inputs | 2 conversation,
 *  "message": JSON string of the payload, "shouldSendingClientReceive": whether the sender handles its own echo}
 */
public class MqttMessage {
    private String clientId;
    private int messageType;
    private String message;
    private Boolean shouldSendingClientReceive;

    public MqttMessage() {
    }

    public MqttMessage(String clientId, int messageType, String message, Boolean shouldSendingClientReceive) {
        this.clientId = clientId;
        this.messageType = messageType;
        this.message = message;
        this.shouldSendingClientReceive = shouldSendingClientReceive;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getShouldSendingClientReceive() {
        return shouldSendingClientReceive;
    }

    public void setShouldSendingClientReceive(Boolean shouldSendingClientReceive) {
        this.shouldSendingClientReceive = shouldSendingClientReceive;
    }
}
