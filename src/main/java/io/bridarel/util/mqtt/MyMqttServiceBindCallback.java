/*
 * Callback contract through which an implementer receives a MyMqttService instance.
 */
package io.bridarel.util.mqtt;

public interface MyMqttServiceBindCallback {
    public void onServiceBinded(MyMqttService myMqttService);
}
