/*
 * Callback that receives a connected MQTT client, or the reason connecting failed.
 */
package io.bridarel.util.mqtt;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

public interface MyMqttConnectionCallback {
    void onConnected(MqttAsyncClient mqttClient);

    void onConnectionFailed(Throwable e);
}
