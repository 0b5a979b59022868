package io.bridarel.base;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.util.MyMemory;
import io.bridarel.util.mqtt.MyMqttService;
import io.bridarel.util.mqtt.MyMqttServiceBindCallback;
import io.bridarel.util.mqtt.MyServiceHelper;

import java.util.ArrayList;

/**
 * Application object that keeps the app context in a static field and initializes MyMemory. On
 * creation it also sends three broadcasts, then starts the MQTT service and binds to it. The bound
 * service reference is static and is filled by the service connection. A caller-supplied callback
 * is told once when binding completes and is then cleared. The object also holds the in-memory
 * list of conversations.
 */
public class BaseApplication extends Application {


    /**
     * Filled in onCreate, so getAppContext returns null if it is called before the application has
     * been created.
     */
    private static Context context;

    //MQTT
    private static MyMqttService myMqttService = null;
    /**
     * A one-shot listener: it is notified on the next successful bind and then set back to null,
     * so it must be set again for later binds.
     */
    MyMqttServiceBindCallback myMqttServiceBindCallback = null;

    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast requires the service's onBind to return a MyMqttServiceBinder.
            myMqttService = ((MyMqttService.MyMqttServiceBinder) service).getService();
            if (myMqttServiceBindCallback != null) {
                myMqttServiceBindCallback.onServiceBinded(myMqttService);
                myMqttServiceBindCallback = null;
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // Clearing the reference lets the next bindMqttService call bind again.
            myMqttService = null;
        }
    };


    private ArrayList<Conversation> conversations = new ArrayList<Conversation>();


    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        MyMemory.init();

        context.sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        context.sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
        context.sendBroadcast(new Intent("io.bridarel.util.MyNetworkReceiver"));

        startMqttService();
        bindMqttService();


    }


    //MQTT
    public void startMqttService() {
        // Starting the service as well as binding it keeps it running after it is unbound, until
        // it is stopped.
        if (!MyServiceHelper.isServiceRunning(MyMqttService.class)) {
            startService(new Intent(this, MyMqttService.class));
        }
    }

    public void bindMqttService() {
        // Binding is skipped while a reference is held. BIND_AUTO_CREATE creates the service if it
        // is not already running.
        if (myMqttService == null) {
            bindService(new Intent(this, MyMqttService.class), mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    void doUnbindService() {
        // The framework throws IllegalArgumentException if mConnection is not currently bound.
        unbindService(mConnection);
    }

    /**
     * Writes the same static field that the service connection sets.
     */
    public static void setMyMqttService(MyMqttService myMqttService) {
        BaseApplication.myMqttService = myMqttService;
    }


    public static Context getAppContext() {
        return BaseApplication.context;
    }

    public ArrayList<Conversation> getConversations() {
        return this.conversations;
    }

    public void setConversations(ArrayList<Conversation> conversations) {
        this.conversations = conversations;
    }

    public MyMqttService getMyMqttService() {
        return myMqttService;
    }

    public MyMqttServiceBindCallback getMyMqttServiceBindCallback() {
        return myMqttServiceBindCallback;
    }

    public void setMyMqttServiceBindCallback(MyMqttServiceBindCallback myMqttServiceBindCallback) {
        this.myMqttServiceBindCallback = myMqttServiceBindCallback;
    }
}
