/*
 * Reads string and integer settings from the config map of the ProjectCore that MyMemory returns
 * when an instance is built. Callers pass an Android string resource id, and the text of that
 * resource is used as the map key.
 */
package io.bridarel.util;

import android.content.Context;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ProjectCore;

public class MyConfig {
    private ProjectCore projectCore;

    public MyConfig() {
        projectCore = MyMemory.getCurrentProjectCore();
    }

    public String get(int keyResource) {
        Context appContext = BaseApplication.getAppContext();
        String theConfigValue = projectCore.getConfigData().get(appContext.getString(keyResource));
        // A missing key yields an empty string, so callers never get null.
        theConfigValue = theConfigValue==null?"":theConfigValue;
        return theConfigValue;
    }

    public int getInt(int keyResource) {
        String theConfigValue = this.get(keyResource);
        // Any value that MyMiscUtil.isNumeric rejects, including a missing key, gives 0.
        int theConfigInt = (MyMiscUtil.isNumeric(theConfigValue))?Integer.parseInt(theConfigValue):0;
        return theConfigInt;
    }
}
