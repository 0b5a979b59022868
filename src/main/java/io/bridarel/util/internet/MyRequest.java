/*
 * Holds one HTTP request: a method that defaults to POST, a MyUrl, string form pairs and
 * uploadable-object pairs. It can also add shared client data to the request. addGlobalParams
 * creates postPairs if it is missing and writes three JSON-string entries that describe the user,
 * the installed app, and the device, network and location. stripGlobalParams removes those same
 * three keys. Each section is built in its own try block, so a failure in one leaves that entry
 * partial or empty while the other entries are still added.
 */
package io.bridarel.util.internet;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.UserAuth;
import io.bridarel.preview.R;
import io.bridarel.util.MyMemory;
import io.bridarel.util.external.LocationHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyRequest {
    private String method = "POST";

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Undoes addGlobalParams by removing exactly the three keys it writes, which leaves only the
     * caller's own pairs.
     */
    public void stripGlobalParams() {
        postPairs.remove("userAuthJson");
        postPairs.remove("appDetailJson");
        postPairs.remove("otherDetailJson");
    }

    public void addGlobalParams() {
        if(postPairs == null) {
            postPairs = new HashMap<>();
        }

        // User auth key
        JSONObject userAuthJson = new JSONObject();
        try {
            UserAuth userAuth = MyMemory.getUserAuth();
            // With no stored UserAuth both values stay empty strings, so the entry is still sent
            // with blank id and key.
            String pcuId = "";
            String authKey = "";
            if(userAuth != null) {
                pcuId = Integer.toString(userAuth.getUserId());
                authKey = userAuth.getAuthKey();
            }
            userAuthJson.put("pcus_pcu_id", pcuId);
            userAuthJson.put("pcus_auth_key", authKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The put sits outside the try, so the key is present even when building the JSON threw
        // partway.
        postPairs.put("userAuthJson", userAuthJson.toString());

        // App detail
        JSONObject appDetailJson = new JSONObject();
        try {
            // If the package lookup or resource read throws, appDetailJson stays empty and is sent
            // as "{}".
            PackageInfo pInfo = BaseApplication.getAppContext().getPackageManager().getPackageInfo(BaseApplication.getAppContext().getPackageName(), 0);
            appDetailJson.put("ah_id", BaseApplication.getAppContext().getResources().getString(R.string.ah_id));
            appDetailJson.put("ad_arg1", pInfo.packageName); // package name
            appDetailJson.put("ad_arg2", pInfo.versionName); // version #
            appDetailJson.put("ad_arg3", pInfo.versionCode); // version code
        } catch (Exception e) {
            e.printStackTrace();
        }
        postPairs.put("appDetailJson", appDetailJson.toString());

        // Other details
        JSONObject otherDetailJson = new JSONObject();
        try {
            Location location = LocationHelper.getLastKnownLocation();

            WifiManager wifiMan = (WifiManager) BaseApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan.getConnectionInfo();

            int ipAddress = wifiInf.getIpAddress();

            String ip = String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));

            otherDetailJson.put("gcm_token", MyMemory.getGcmRegistrationToken());
            otherDetailJson.put("ip", ip);
            // Embedding nanoTime makes this entry, and therefore toKey, change with every
            // addGlobalParams call.
            otherDetailJson.put("nanotime", System.nanoTime());
            otherDetailJson.put("device", Build.MANUFACTURER + " " + Build.PRODUCT + " " + Build.MODEL);
            otherDetailJson.put("device_id", MyMemory.getDeviceId());
            // If the location lookup returns null, this line throws after the earlier fields are
            // set, so only lat and long are missing from the entry.
            otherDetailJson.put("lat", location.getLatitude());
            otherDetailJson.put("long", location.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        postPairs.put("otherDetailJson", otherDetailJson.toString());
    }

    private MyUrl myUrl;
    private Map<String, String> postPairs;
    private Map<String, MyUploadableObject> postUploadableObjectPairs;

    public MyUrl getMyUrl() {
        return myUrl;
    }

    public void setMyUrl(MyUrl myUrl) {
        this.myUrl = myUrl;
    }

    public Map<String, String> getPostPairs() {
        return postPairs;
    }

    public void setPostPairs(Map<String, String> postPairs) {
        this.postPairs = postPairs;
    }

    public Map<String, MyUploadableObject> getPostUploadableObjectPairs() {
        return postUploadableObjectPairs;
    }

    public void setPostUploadableObjectPairs(Map<String, MyUploadableObject> postUploadableObjectPairs) {
        this.postUploadableObjectPairs = postUploadableObjectPairs;
    }

    /**
     * Appends the map's toString to the URL. Identical pairs give identical keys only when the map
     * iterates its entries in the same order.
     */
    public String toKey() {
        return myUrl.getUrl() + (postPairs == null ? "" : postPairs.toString());
    }
}
