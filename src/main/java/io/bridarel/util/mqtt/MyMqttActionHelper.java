/*
 * Subscribes to and publishes on MQTT topics by first asking MyMqttModel for a connected
 * MqttAsyncClient and then acting inside the connection callback, so each operation runs after the
 * call here has returned. Subscription requests that are sent without an exception are recorded in
 * MyMqttSubscriptionLocalStorage, which subscribeIfNotAlreadySubscribed checks to skip repeats.
 * Publish turns the message into JSON with Gson and reports the outcome through an optional
 * MyMqttActionCallback, while subscribe only logs failures.
 */
package io.bridarel.util.mqtt;

import com.google.gson.Gson;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.MyLog;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

public class MyMqttActionHelper {

    public static void subscribe(BaseApplication baseApplication, final String topic){
        MyMqttModel.getConnectedClientInstance(baseApplication, new MyMqttConnectionCallback() {
            @Override
            public void onConnected(MqttAsyncClient mqttClient) {
                //mqtt subscribe
                try {
                    // QoS 1 (at least once). The async client returns once the request is queued,
                    // so the record below marks a sent request, not a broker acknowledgement.
                    mqttClient.subscribe(topic, 1);
                    MyMqttSubscriptionLocalStorage.storeSubscription(topic);
                } catch (MqttSecurityException e) {
                    MyLog.quickLog("Failed to subscribe to: " + topic + " with exception: " + e.toString());
                } catch (MqttException e) {
                    MyLog.quickLog("Failed to subscribe to: " + topic + " with exception: " + e.toString());
                }
            }

            @Override
            public void onConnectionFailed(Throwable e) {
                // A failed connection stores no record, so a later subscribeIfNotAlreadySubscribed
                // will try again.
                MyLog.quickLog("Failed to subscribe to: " + topic + " with exception: " + e.toString());
            }
        });
    }

    public static void publish(BaseApplication baseApplication, final String topic, MqttMessage mqttMessage, final MyMqttActionCallback myMqttActionCallback){
        //setup message into JSON
        final String message = new Gson().toJson(mqttMessage, MqttMessage.class);

        MyMqttModel.getConnectedClientInstance(baseApplication, new MyMqttConnectionCallback() {
            @Override
            public void onConnected(MqttAsyncClient mqttClient) {
                //mqtt send
                try {
                    // QoS 1, not retained. onSuccess follows as soon as publish returns without
                    // throwing, before delivery is confirmed.
                    mqttClient.publish(topic, message.getBytes(), 1, false);
                    if(myMqttActionCallback != null){
                        myMqttActionCallback.onSuccess();
                    }
                } catch (MqttSecurityException e) {
                    MyLog.quickLog("Failed to publish to: " + topic + " with message: " + message + " and exception: " + e.toString());
                    if(myMqttActionCallback != null){
                        myMqttActionCallback.onFailure();
                    }
                } catch (MqttException e) {
                    MyLog.quickLog("Failed to publish to: " + topic + " with message: " + message + " and exception: " + e.toString());
                    if(myMqttActionCallback != null){
                        myMqttActionCallback.onFailure();
                    }
                }
            }

            @Override
            public void onConnectionFailed(Throwable e) {
                MyLog.quickLog("Failed to publish to: " + topic + " with message: " + message + " and exception: " + e.toString());
                if(myMqttActionCallback != null){
                    myMqttActionCallback.onFailure();
                }
            }
        });

    }

    public static Boolean unsubscribe(){
        return false;
    }

    /**
     * The check uses only local storage, so it cannot tell whether the broker still holds the
     * subscription.
     */
    public static void subscribeIfNotAlreadySubscribed(BaseApplication baseApplication, final String topic){
        if(!MyMqttSubscriptionLocalStorage.doesSubscriptionExist(topic)) {
            subscribe(baseApplication, topic);
        }
    }

}
