/*
 * Connects with the blocking MqttClient from inside onStartCommand, and the service registers
 * itself as the callback so connection loss, arrivals and deliveries are all logged. It shares
 * only the connection timeout with MyMqttService. Its keep-alive, broker and client ID are fixed
 * values, and it subscribes to one topic at QoS 2.
 */
package io.bridarel.util.mqtt;

import android.app.IntentService;
import android.content.Intent;

import io.bridarel.util.MyLog;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

// Minimal synchronous MQTT client service that connects, subscribes to a test topic and logs events
public class MyTestMqttService extends IntentService implements MqttCallback {
    public MyTestMqttService() {
        super(MyTestMqttService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // do nothing
    }


    /**
     * Stays null only if the constructor throws; after a failed connect it is non-null but
     * disconnected.
     */
    MqttClient client = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(false);
            options.setConnectionTimeout(MyMqttService.connectionTimeout);
            // 60 * 1 = 60 seconds between keep-alive pings.
            options.setKeepAliveInterval(60 * 1);
            options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_DEFAULT);

            client = new MqttClient("tcp://mqtt-dev.example:1883", "20002", new MemoryPersistence());

            client.setCallback(this);

            // Blocks until the broker answers or the one-second timeout taken from MyMqttService
            // expires.
            client.connect(options);
            MyLog.quickLog("DumbService Connected");
        }
        catch (MqttSecurityException e) {
            MyLog.quickLog("DumbService Connectioned Failed (1) with: " + e.toString());
        }
        catch (MqttException e) {
            MyLog.quickLog("DumbService Connectioned Failed (2) with: " + e.toString());
        }

        // A constructed client is kept even when connect fails, so subscribe can run on a
        // disconnected client and land in the catch below.
        if (client != null) {
            try {
                // QoS 2 requests exactly-once delivery for messages on the test topic.
                client.subscribe("test/topic", 2);
                MyLog.quickLog("DumbService Subscribed");
            } catch (MqttException e) {
                MyLog.quickLog("DumbService Subscription Failed with: " + e.toString());
            }

            return super.onStartCommand(intent, flags, startId);
        }
        else {
            return super.onStartCommand(intent, flags, startId);
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        MyLog.quickLog("DumbService Delivery Complete");
    }

    @Override
    public void messageArrived(String s, org.eclipse.paho.client.mqttv3.MqttMessage mqttMessage) throws Exception {
        MyLog.quickLog("DumbService Message Arrived: " + mqttMessage.toString());
    }

    @Override
    public void connectionLost(Throwable throwable) {
        MyLog.quickLog("DumbService Connection Lost");
    }
}
