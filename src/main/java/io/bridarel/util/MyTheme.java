/*
 * Resolves theme typefaces and colours from the application's resources. Typeface keys are the
 * public KEY_ constants; getTypefaceByKey maps each to a Roboto file under the assets fonts folder
 * and loads it, while getTypeFaceStringByKey returns the asset path for a smaller set of keys.
 */
package io.bridarel.util;

import android.graphics.Typeface;

import io.bridarel.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Global namespace class MyTheme: colors and typefaces.
 */
public class MyTheme {

    public static String KEY_PRIMARY_HEADER_TYPEFACE = "key_primary_header_typeface";
    public static String KEY_CONTENT_TYPEFACE = "key_primary_content_typeface";
    public static String KEY_CONTENT_TYPEFACE_MEDIUM = "key_primary_content_typeface_medium";
    public static String KEY_CONTENT_TYPEFACE_LIGHT = "key_primary_content_typeface_light";
    public static String KEY_ITALIC_CONTENT_TYPEFACE = "key_italic_content_typeface";
    public static String KEY_READABLE_CONTENT_TYPEFACE_MEDIUM = "key_readable_content_typeface_medium";
    public static String KEY_READABLE_CONTENT_TYPEFACE = "key_readable_content_typeface";
    public static String KEY_CONTENT_TYPEFACE_BOLD = "key_primary_content_typeface_bold";
    public static String KEY_LIST_ELEMENT = "key_list_element";

    public static int getColorById(int colorId) {
        // Resolves a colour resource id through the application context's resources.
        return BaseApplication.getAppContext().getResources().getColor(colorId);
    }

    public static Typeface getTypefaceByKey(String key) {
        // The map is rebuilt and the font reloaded from assets on every call; all nine KEY_
        // constants are mapped, several to one file, e.g. KEY_LIST_ELEMENT and
        // KEY_CONTENT_TYPEFACE_MEDIUM both load Roboto-Medium.ttf.
        Map<String, String> typefaceMap = new HashMap<String, String>();
        typefaceMap.put(KEY_PRIMARY_HEADER_TYPEFACE, "Roboto-Bold.ttf");
        typefaceMap.put(KEY_CONTENT_TYPEFACE, "Roboto-Regular.ttf");
        typefaceMap.put(KEY_CONTENT_TYPEFACE_MEDIUM, "Roboto-Medium.ttf");
        typefaceMap.put(KEY_CONTENT_TYPEFACE_LIGHT, "Roboto-Light.ttf");
        typefaceMap.put(KEY_ITALIC_CONTENT_TYPEFACE, "Roboto-Italic.ttf");
        typefaceMap.put(KEY_LIST_ELEMENT, "Roboto-Medium.ttf");

        //Readable text
        typefaceMap.put(KEY_READABLE_CONTENT_TYPEFACE_MEDIUM, "Roboto-Medium.ttf");
        typefaceMap.put(KEY_READABLE_CONTENT_TYPEFACE, "Roboto-Regular.ttf");

        //Bold
        typefaceMap.put(KEY_CONTENT_TYPEFACE_BOLD, "Roboto-Bold.ttf");
        return Typeface.createFromAsset(BaseApplication.getAppContext().getAssets(), "fonts/" + typefaceMap.get(key));
    }

    public static String getTypeFaceStringByKey(String key) {
        // Only three keys are mapped here; for any other key the lookup gives null and the result
        // is "fonts/null".
        Map<String, String> typefaceMap = new HashMap<String, String>();
        typefaceMap.put(KEY_PRIMARY_HEADER_TYPEFACE, "Roboto-Bold.ttf");
        typefaceMap.put(KEY_CONTENT_TYPEFACE, "Roboto-Regular.ttf");
        typefaceMap.put(KEY_ITALIC_CONTENT_TYPEFACE, "Roboto-Italic.ttf");
        return "fonts/"+typefaceMap.get(key);
    }

}
