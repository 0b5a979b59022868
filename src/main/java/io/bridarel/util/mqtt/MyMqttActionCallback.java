/*
 * Contract for being told whether an MQTT publish worked.
 */
package io.bridarel.util.mqtt;

public interface MyMqttActionCallback {
    void onSuccess();
    void onFailure();
}
