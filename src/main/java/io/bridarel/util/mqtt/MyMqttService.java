/*
 * Keeps one Paho asynchronous MQTT client per signed-in user inside an IntentService, and creates,
 * replaces and connects it on demand. getConnectedClientInstance compares the held client's ID
 * with the user ID from getClientId, closes and rebuilds a client whose ID differs, then calls
 * connectClientInstanceIfNotConnected, which either reports the live connection or goes through
 * connectClient with the class-wide options. Incoming payloads are parsed from JSON and routed by
 * topic segments to MyMqttMessageProcessor. onStartCommand must run first because it stores the
 * AlarmManager; onHandleIntent then schedules the same intent to repeat, so each alarm rechecks
 * the connection.
 */
package io.bridarel.util.mqtt;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.MyAdvancedJSONParseCallback;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyUrlConfig;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MyMqttService extends IntentService
{
    // service configuration variables
    public static final String serverUri =
            MyUrlConfig.getMyURL(MyUrlConfig.MOSQUITTO_BROKER).getUrl();
    public static final int connectionTimeout = 1; // seconds, as paho counts it
    /**
     * Keep-alive in seconds: 60 * 20 = 1200, so when the link is idle a ping is sent at most every
     * twenty minutes.
     */
    public static final int keepAliveInterval = 60 * 20;
    /**
     * With cleanSession false the broker keeps the session for a client ID, so reconnecting with
     * the same user ID resumes its subscriptions.
     */
    public static final Boolean cleanSession = false;


    // non-service config variables
    MqttAsyncClient mqttClient = null;
    /**
     * Set in both createNewClient and getConnectedClientInstance, and never cleared anywhere in
     * this class.
     */
    protected Boolean newClientInstanceCreated = false;
    /**
     * Blocks overlapping connect attempts: it is set just before connect and cleared in both
     * listener callbacks.
     */
    Boolean connecting = false;
    private AlarmManager scheduler;
    private PendingIntent intent;
    /**
     * Becomes true on the first onHandleIntent, so each service instance registers the repeating
     * alarm only once.
     */
    Boolean started = false;

    public MyMqttService() {
        super(MyMqttService.class.getSimpleName());
    }

    /**
     * Synchronized so two callers can't both replace the client. If the held ID is "17" and the
     * user is now 42, the old client is disconnected, closed and rebuilt with ID "42". With no
     * user, getClientId returns -1 and the ID becomes "-1".
     */
    public synchronized void getConnectedClientInstance(MyMqttConnectionCallback myMqttConnectionCallback) {
        // if mqttClient does not exist or clientID does not match current userID
        if (mqttClient == null || !mqttClient.getClientId().equals(Integer.toString(getClientId()))) {
            // the former user's client is disconnected and closed before it is replaced
            if (mqttClient != null) {
                try {
                    if (mqttClient.isConnected()) {
                        mqttClient.disconnect();
                    }
                    // close runs whether or not the client was connected, so the old client's
                    // resources are released before the field is overwritten.
                    mqttClient.close();
                }
                catch (MqttException e) {
                    MyLog.quickLog("Failed to close the former MqttClient in getConnectedClientInstance(): " + e.toString());
                }
            }
            // If creation fails the field becomes null, and the check below then logs and skips
            // the connect.
            mqttClient = createNewClient(serverUri, Integer.toString(getClientId()));
            if (mqttClient == null) {
                MyLog.quickLog("Failed to create MqttClient in getConnectedClientInstance()");
            }
            else {
                // this boolean is meant to be set to true only when a new instance is created
                // so that dependent classes can re-subscribe themselves
                newClientInstanceCreated = true;
            }
        }

        if (mqttClient != null) {
            connectClientInstanceIfNotConnected(myMqttConnectionCallback);
        }
        else {
            MyLog.quickLog("Did not attempt to connect MqttClient because current instance is null in getConnectedClientInstance()");
        }
    }

    /**
     * An existing connection is reported straight to the callback. Otherwise this defers to
     * connectClientInstance, which may report failure if a connect is already under way.
     */
    public void connectClientInstanceIfNotConnected(MyMqttConnectionCallback myMqttConnectionCallback) {
        if (mqttClient != null && mqttClient.isConnected()) {
            if (myMqttConnectionCallback != null) {
                myMqttConnectionCallback.onConnected(mqttClient);
            }
        }
        else{
            // connectClient will only attempt to connect client if necessary
            connectClientInstance(myMqttConnectionCallback);
        }
    }

    public void connectClientInstance(MyMqttConnectionCallback myMqttConnectionCallback) {
        connectClient(mqttClient, cleanSession, connectionTimeout, keepAliveInterval, myMqttConnectionCallback);
    }


    /**
     * The guard uses the shared connecting flag even though the client is a parameter. The four
     * branches cover every mix of connecting and isConnected. Only the not-connecting,
     * not-connected case starts a connect; the other three call onConnectionFailed with a message
     * naming the case. So a caller that reaches here while already connected gets a failure, not
     * onConnected.
     */
    public void connectClient(final MqttAsyncClient mqttClient, Boolean cleanSession, int connectionTimeout, int keepAliveInterval, final MyMqttConnectionCallback myMqttConnectionCallback) {
        if (mqttClient == null) {
            MyLog.quickLog("connectClient called but mqttClient is null. Cancelling call.");
        }
        else {
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(cleanSession);
            options.setConnectionTimeout(connectionTimeout);
            options.setKeepAliveInterval(keepAliveInterval);

            try {
                if (!connecting && !mqttClient.isConnected()) {
                    connecting = true;

                    // connect is asynchronous: it returns at once, and the listener later clears
                    // connecting and notifies the callback on a Paho thread.
                    mqttClient.connect(options, null, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            connecting = false;
                            if (myMqttConnectionCallback != null) {
                                myMqttConnectionCallback.onConnected(mqttClient);
                            }
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            connecting = false;
                            if (myMqttConnectionCallback != null) {
                                myMqttConnectionCallback.onConnectionFailed(exception);
                            }
                        }
                    });
                }
                else if (connecting && mqttClient.isConnected()){
                    if (myMqttConnectionCallback != null) {
                        myMqttConnectionCallback.onConnectionFailed(new Exception("ERROR - connecting flag is true but client is already connected"));
                    }
                }
                else if (connecting) {
                    if (myMqttConnectionCallback != null) {
                        myMqttConnectionCallback.onConnectionFailed(new Exception("Already attempting to connect MqttClient"));
                    }
                }
                else if (mqttClient.isConnected()) {
                    if (myMqttConnectionCallback != null) {
                        myMqttConnectionCallback.onConnectionFailed(new Exception("Attempted to connect MqttClient when already connected"));
                    }
                }
            }
            catch (MqttException e) {
                // connect threw before any listener could run, so the callback receives this same
                // exception.
                MyLog.quickLog("Failed to connect client with ClientID: " + mqttClient.getClientId() + " to serverURI: " + mqttClient.getServerURI() + " due to exception: " + e.toString());

                if (myMqttConnectionCallback != null) {
                    myMqttConnectionCallback.onConnectionFailed(e);
                }
            }
        }
    }


    public MqttAsyncClient createNewClient(String serverUri, String clientId) {
        MqttAsyncClient newClient = null;
        try {
            // if desired, use a different persistence model (ex. sqlite)
            newClient = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());

            // Registered on every new client. Connection losses are only logged, and each arrived
            // payload is parsed from JSON into this package's MqttMessage before it is processed.
            MqttCallback callback = new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    MyLog.quickLog("Mqtt Message Receive failed with: " + cause.toString());
                }

                @Override
                public void messageArrived(final String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) throws Exception {
                    // Parsing is asynchronous, so messageArrived returns before processing;
                    // message.toString() yields the payload as text.
                    MyJSONParse.asyncParse(message.toString(),  MqttMessage.class, new MyAdvancedJSONParseCallback() {
                        @Override
                        public void onParseFinished(Object parsedObject) {
                            MqttMessage mqttMessage = (MqttMessage) parsedObject;
                            // The topic is split on '/' so the processor gets its segments; for
                            // example "a/b/c" becomes ["a", "b", "c"].
                            MyMqttMessageProcessor.processMessage(topic.split("/"), mqttMessage, (BaseApplication) getApplication());
                        }

                        @Override
                        public void onParseFailed(Exception parseException) {
                            MyLog.quickLog("Failed to parse Mqtt Message with exception: " + parseException.toString());
                        }
                    });
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {

                }
            };

            newClient.setCallback(callback);
            // Because the flag is also set here, any caller of createNewClient marks the instance
            // as new.
            newClientInstanceCreated = true;
        }
        catch(MqttException e) {
            MyLog.quickLog("Mqtt Client creation failed with exception: " + e.toString());
            newClient = null;
        }

        return newClient;
    }


    // interfaces for services with their clients (customary resources: Binder and ServiceConnection)
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder hands back this same service.
        return new MyMqttServiceBinder();
    }

    public class MyMqttServiceBinder extends Binder {
        public MyMqttService getService() {
            // Return this instance of the service so clients can call public method of service
            return MyMqttService.this;
        }
    }


    // util
    public static int getClientId() {
        // Stays -1 when no user auth is stored, and getConnectedClientInstance turns that into the
        // client ID "-1".
        int clientId = -1;
        if (MyMemory.getUserAuth() != null) {
            clientId = MyMemory.getUserAuth().getUserId();
        }
        else {
            MyLog.quickLog("getClientId() attempted to be called when no user ID.");
        }
        return clientId;
    }


    /**
     * The client connects from the main thread, then the AlarmManager is stored, then
     * IntentService queues the intent for onHandleIntent. The scheduler must be set here first
     * because onHandleIntent uses it. Both connection callbacks are empty, so no outcome is acted
     * on.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // connect here, then let onHandleIntent schedule this service to be restarted
        // on a repeating time period with the intent that started it
        getConnectedClientInstance(new MyMqttConnectionCallback() {
            @Override
            public void onConnected(MqttAsyncClient mqttClient) {

            }

            @Override
            public void onConnectionFailed(Throwable exception) {

            }
        });

        scheduler = (AlarmManager) BaseApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    protected void onHandleIntent(Intent selfIntent) {
        if (!started) {
            started = true;
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras from this intent.
            intent = PendingIntent.getService(getApplicationContext(), 0, selfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // ELAPSED_REALTIME counts from boot and does not wake the device. Once the device has
            // been up 15 s, the 15000 trigger is already past and the first alarm fires promptly.
            // Each later alarm, every 15000 ms, restarts the service with this intent.
            scheduler.setRepeating(AlarmManager.ELAPSED_REALTIME, 15000, 15000, intent);
        }

        // Runs on the IntentService worker thread for every alarm delivery, replacing or
        // reconnecting the client as needed.
        getConnectedClientInstance(new MyMqttConnectionCallback() {
            @Override
            public void onConnected(MqttAsyncClient mqttClient) {

            }

            @Override
            public void onConnectionFailed(Throwable exception) {

            }
        });
    }

    /**
     * Diagnostic only: logs the connecting flag and whether a client exists and is connected.
     */
    public void logImportantVariables() {
        MyLog.quickLog("Connecting: " + Boolean.toString(connecting));
        if (mqttClient != null) {
            MyLog.quickLog("mqttClient: Exists | " + Boolean.toString(mqttClient.isConnected()));
        }
        else {
            MyLog.quickLog("mqttClient: Null | N/A");
        }
    }
}
