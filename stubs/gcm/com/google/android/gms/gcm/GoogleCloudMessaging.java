// Stand-in for Google Play services GCM (not served), written for this project.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    // the scope of a GCM registration token (InstanceID.getToken)
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
