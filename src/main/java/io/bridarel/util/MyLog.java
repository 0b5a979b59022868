/*
 * Debug helpers that show an object as a long Toast and also write it to logcat. quickLog does
 * this only when MySwitches reports the development environment with logging turned on.
 */
package io.bridarel.util;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import io.bridarel.base.BaseApplication;

public class MyLog {
    public static void quickToast(Object toastObj) {
        String concatToastObj;
        // Objects that are not strings are turned into JSON with Gson, so a list holding 1 and 2
        // is shown as "[1,2]".
        if (!(toastObj instanceof String)) {
            concatToastObj = new Gson().toJson(toastObj);
        } else {
            concatToastObj = (String) toastObj;
        }
        Toast.makeText(BaseApplication.getAppContext(), concatToastObj, Toast.LENGTH_LONG).show();
    }

    public static void quickLog(Object logObj) {
        if ( (MySwitches.getEnvironmentType() == MySwitches.ENVIRONMENT_DEVELOPMENT) &&
                (MySwitches.getLoggingLevel() == MySwitches.LOG_LEVEL_ON) ) {
            // A failed Toast, such as one raised on a thread with no Looper, is caught here so the
            // logcat line below is still written.
            try {
                MyLog.quickToast(logObj);
            } catch (Exception e) {
                String tag = "MyLog";
                Log.i(tag, "Failed to toast with exception: "+e.toString());
            }
            String tag = "MyLog";
            // Logcat gets toString() instead of the Gson JSON, so its text can differ from the
            // Toast.
            Log.i(tag, logObj.toString());
        }
    }

}
