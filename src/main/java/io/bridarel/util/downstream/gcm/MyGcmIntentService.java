package io.bridarel.util.downstream.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import io.bridarel.preview.R;
import io.bridarel.util.MyMemory;

// gets the GCM registration token and stores it; MyRequest sends it as gcm_token
// "-1" (never fetched) and "-2" (fetch failed) make BaseInitialActivity start this service again
public class MyGcmIntentService extends IntentService {

    private static final String TAG = "MyGcmIntentService";

    public MyGcmIntentService() {
        super(MyGcmIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on the network. onHandleIntent runs on the IntentService's worker
            // thread, so the wait stays off the main thread.
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            MyMemory.setGcmRegistrationToken(token);
        } catch (Exception e) {
            Log.d(TAG, "Failed to get the GCM registration token", e);
            MyMemory.setGcmRegistrationToken("-2");
        }
    }
}
