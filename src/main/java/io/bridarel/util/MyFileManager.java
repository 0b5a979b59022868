/*
 * Builds a directory path under the external storage root, named after the app's label with all
 * whitespace removed, and creates that directory when it is absent. For example, the label "My
 * App" gives <root>/MyApp/. getExternalDirFile calls mkdirs only when the path is neither a
 * directory nor an existing file, and returns a File for the path.
 */
package io.bridarel.util;

import android.content.Context;
import android.os.Environment;

import io.bridarel.base.BaseApplication;

import java.io.File;

public class MyFileManager {
    private static String _getExternalDirName() {
        Context appContext = BaseApplication.getAppContext();
        int appLabelRes = appContext.getApplicationInfo().labelRes;
        String appName = appContext.getString(appLabelRes).replaceAll("\\s+","");
        String sdcardDirString = Environment.getExternalStorageDirectory().getAbsolutePath();
        return sdcardDirString+"/"+appName+"/";
    }

    public static File getExternalDirFile() {
        String externalDirName = _getExternalDirName();
        File externalDirFile = new File(externalDirName);
        if (!externalDirFile.isDirectory() && !externalDirFile.exists()) {
            externalDirFile.mkdirs();
            externalDirFile = new File(externalDirName);
        }
        return externalDirFile;
    }

    public void saveToExternalDir(File fileToSave) {

    }

}
