/*
 * Reacts to connectivity-change broadcasts by checking the Wi-Fi and mobile network states and
 * restarting the MQTT connection through MyMqttModel.resetMqtt whenever either reports CONNECTED.
 * Disconnected states are recognised but trigger nothing.
 */
package io.bridarel.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.mqtt.MyMqttModel;

public class MyNetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifiInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                // wifi is connected
                Context applicationContext = context.getApplicationContext();
                // resetMqtt takes the BaseApplication instance, so the reset is skipped when the
                // application context is some other class; null goes in as its second argument.
                if (applicationContext instanceof BaseApplication)
                    MyMqttModel.resetMqtt((BaseApplication) applicationContext, null);
            } else if (wifiInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
                // wifi is disconnected
            }

            NetworkInfo mobileInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // getNetworkInfo returns null for a network type the device lacks, so this check comes
            // before reading the mobile state.
            if (mobileInfo == null) {
                // no mobile radio (e.g. a Wi-Fi-only tablet)
            } else if (mobileInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                // mobile is connected
                Context applicationContext = context.getApplicationContext();
                if (applicationContext instanceof BaseApplication)
                    MyMqttModel.resetMqtt((BaseApplication) applicationContext, null);
            } else if (mobileInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
                // mobile is disconnected
            }

        }
    }
}
