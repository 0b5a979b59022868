/*
 * Tells whether a given service class is running, by scanning the services the system reports and
 * matching their class names.
 */
package io.bridarel.util.mqtt;

import android.app.ActivityManager;
import android.content.Context;

import io.bridarel.base.BaseApplication;

import java.util.List;

public class MyServiceHelper {

    /**
     * Whether a service of the given class is running in this app.
     */
    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry instead of a capped count, so no match is lost to
        // truncation.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServices) {
            // Only the fully qualified class name is compared.
            if (serviceClass.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
