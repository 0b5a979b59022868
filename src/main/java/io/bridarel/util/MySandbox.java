/*
 * Experimental harness for two network paths. mqttTest connects a Paho Android MQTT client under
 * an id built from the user id, logs marker strings from its callbacks, and subscribes to a test
 * topic once the connection succeeds. run and run2 build multipart PNG upload requests, one from a
 * file on external storage and one from a byte array, and pass them to call, which sends them
 * asynchronously on the shared OkHttpClient and delivers the outcome to a MyRequestCallback on the
 * main thread.
 */
package io.bridarel.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyResponse;

import java.io.File;
import java.io.IOException;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttTraceHandler;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MySandbox {

    /**
     * One client per MySandbox instance, reused by every call(); it is unrelated to the local MQTT
     * client of the same name in mqttTest.
     */
    private final OkHttpClient client = new OkHttpClient();
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    public void mqttTest(int userId) {
        // The decimal user id becomes the MQTT client id, so the broker treats every connection
        // for a given user as the same client.
        String clientId = Integer.toString(userId);
        final MqttAndroidClient client = new MqttAndroidClient(BaseApplication.getAppContext(), "tcp://sandbox-host.example:1883", clientId);

        //Callback automatically triggers as and when new message arrives on specified topic
        MqttCallback mqttCallback = new MqttCallback() {

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                MyLog.quickLog("Reached 2: " + message.toString());
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                MyLog.quickLog("Reached 3");
            }

            @Override
            public void connectionLost(Throwable cause) {
                MyLog.quickLog("Reached 1");
            }
        };
        client.setCallback(mqttCallback);

        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        // With clean session off, the broker keeps this client's subscriptions and queued QoS 1
        // messages across reconnects under the same id. Both following values are in seconds:
        // connect waits up to 1000 seconds, and a ping is sent after 10 idle seconds.
        mqttConnectOptions.setCleanSession(false);
        mqttConnectOptions.setConnectionTimeout(1000);
        mqttConnectOptions.setKeepAliveInterval(10);

        client.setTraceCallback(new MqttTraceHandler() {

            @Override
            public void traceException(String source, String message, Exception e) {
                MyLog.quickLog("Reached c");
            }

            @Override
            public void traceError(String source, String message) {
                MyLog.quickLog("Reached b");
            }

            @Override
            public void traceDebug(String source, String message) {
                MyLog.quickLog("Reached a");
            }

        });

        //Connect to Server
        try {
            // connect returns at once; subscribing waits for onSuccess because subscribe needs a
            // connected client.
            client.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    //If Connection successful then subscribe to specified topic.
                    MyLog.quickLog("Reached z");
                    try {
                        // QoS 1 means at-least-once delivery, so messageArrived may see the same
                        // message more than once.
                        client.subscribe("test/topic", 1);//specify 0, 1 or 2 for QOS(Quality of Service)
                    } catch (MqttException e) {
                        Log.e(this.getClass().getCanonicalName(), "MqttException Occured", e);
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    MyLog.quickLog(exception.toString());
                    MyLog.quickLog("Reached y");
                }
            });
        } catch (MqttException e) {
            Log.e(this.getClass().getCanonicalName(), "MqttException Occured", e);
        }
    }

    public void run() throws Exception {
        if (BaseApplication.getAppContext().getMainLooper() == null) {
            Looper.prepare();
        }
        File sdcard = Environment.getExternalStorageDirectory();

        // The form carries a title field and an image part named logo-square.png whose content is
        // read from a screenshot file under external storage when the request is written.
        RequestBody requestBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("title", "Square Logo")
                .addFormDataPart("image", "logo-square.png",
                        RequestBody.create(MEDIA_TYPE_PNG, new File(sdcard + "/Pictures/Screenshots/H.png")))
                .build();

        Request request = new Request.Builder()
                .url("http://sandbox-host.example/app/upload/upload")
                .post(requestBody)
                .build();

        // Both callbacks are empty, so the outcome shows only in the log lines written by call.
        call(request, new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException exception) {

            }

            @Override
            public void onSuccess(MyResponse myResponse, String responseString) {

            }
        });
    }

    public void run2(byte[] bytes) throws Exception {
        if (BaseApplication.getAppContext().getMainLooper() == null) {
            Looper.prepare();
        }
        File sdcard = Environment.getExternalStorageDirectory();

        // Same request shape as run, but the PNG content comes from the given bytes and an
        // upload_path field replaces the title.
        RequestBody requestBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("upload_path", "other/profilesystem/")
                .addFormDataPart("image", "logo-square.png",
                        RequestBody.create(MEDIA_TYPE_PNG, bytes))
                .build();

        Request request = new Request.Builder()
                .url("http://sandbox-host.example/app/upload/upload")
                .post(requestBody)
                .build();

        call(request, new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException exception) {

            }

            @Override
            public void onSuccess(MyResponse myResponse, String responseString) {

            }
        });
    }

    // actual call to the uri
    protected void call(Request request, final MyRequestCallback myRequestCallback) {
        // enqueue runs the request on OkHttp's worker threads and returns immediately; results
        // reach the main thread through mainHandler so callbacks can touch views.
        client.newCall(request).enqueue(new Callback() {

            private Handler mainHandler = new Handler(BaseApplication.getAppContext().getMainLooper());

            @Override
            public void onFailure(Request request, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MyLog.quickLog("onFailure: " + e.toString());
                        // MyResponse is always null on this path; callers get only the exception.
                        myRequestCallback.onFailure(null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // The body is read on the worker thread because that is blocking I/O and a body
                // can be consumed only once; only the string crosses to the main thread.
                final String responseString = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MyLog.quickLog("onResponse: " + responseString);
                        // Non-2xx statuses go to onFailure with both arguments null, so the
                        // response text is only logged.
                        if (response.isSuccessful()) {
                            myRequestCallback.onSuccess(null, responseString);
                        } else {
                            myRequestCallback.onFailure(null, null);
                        }
                    }
                });
            }
        });
    }

}
