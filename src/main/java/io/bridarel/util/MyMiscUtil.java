/*
 * Static helpers shared by the app's UI and data code: colour strings and shades, tinted shape
 * drawables, dp and bar sizes, ordinals, date differences, bitmap resizing and decoding, and
 * queries of running services and tasks. Helpers that need resources reach the application context
 * through BaseApplication.getAppContext() instead of taking a Context, so they work only once the
 * application has set that context. The colour helpers chain together: getColorWithAlpha parses
 * the string that getColorStringWithAlpha builds, and styleTextView and setFabColor build on those
 * and on getLighterColor.
 */
package io.bridarel.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * MyMiscUtil: Helper class for miscellaneous but common functions.
 */
public class MyMiscUtil {

    /**
     * Test if the string is a buildable number.
     *
     * @param str to test with.
     * @return true if str can be made into a double, false otherwise.
     */
    public static boolean isNumeric(String str) {
        // Only a NumberFormatException decides the result; the parsed value is discarded, so
        // inputs such as "1e3" or "NaN" count as numeric.
        try {
            double d = Double.parseDouble(str);
        }
        catch(NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Append an alpha to a color code (e.g. #FF0000 --> 50% --> #80FF0000)
     * @param myColor Hex color code string.
     * @param transparency [0,100]
     */
    public static String getColorStringWithAlpha(String myColor, int transparency) {
        // Keeps only the last six characters, so any alpha already in the input is dropped: both
        // "#FF0000" and "#80FF0000" give "FF0000".
        String rgb = myColor.substring(myColor.length() - 6);
        Double i = transparency / 100.0;
        // Worked example: transparency 50 gives 0.5 * 255 = 127.5, rounded to 128, hex "80"; 100
        // gives "FF"; 0 gives "0", which the padding below turns into "00" to keep the #AARRGGBB
        // layout Color.parseColor reads.
        String alpha = Integer.toHexString((int) Math.round(i * 255)).toUpperCase();
        if (alpha.length() == 1) {
            alpha = "0" + alpha;
        }
        return "#" + alpha + rgb;
    }

    /**
     * Get the int value of a color code with an alpha.
     * @param myColor Hex color code string.
     * @param transparency [0,100]
     */
    public static int getColorWithAlpha(String myColor, int transparency) {
        return Color.parseColor(getColorStringWithAlpha(myColor, transparency));
    }

    /**
     * Makes a color a different shade
     * e.g. a 20% lighter red would be getLighterColor(Color.RED, 1.20f);
     * @param percentLighter [-N, 1 > 1] where 1 = original shade, 1.x = lighter shade, and 0 > 1.x = darker shade.
     */
    public static int getLighterColor(int color, float percentLighter) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the V component is scaled, so hue and saturation stay; 1.1 brightens by 10% and 0.9
        // darkens by 10%. Color.HSVToColor without an alpha argument returns a fully opaque
        // colour, so input alpha is lost.
        hsv[2] *= percentLighter; // scale value (brightness)
        return Color.HSVToColor(hsv);
    }

    /**
     *
     * @param color int value Color (we recommend calling MyTheme namespace functions to access a color.)
     */
    public static GradientDrawable getRoundedRectangleWithColor(int color) {
        Context context = BaseApplication.getAppContext();
        View v = new View(context);
        v.setBackgroundResource(R.drawable.background_rounded_rectangle);
        // The cast requires the XML background to be a shape drawable. mutate() gives this
        // drawable its own state, so setColor does not recolour other drawables loaded from the
        // same resource.
        GradientDrawable bgShape = (GradientDrawable) v.getBackground().mutate();
        bgShape.setColor(color);
        return bgShape;
    }

    /**
     * Return a Circle (actually an oval) with color. Padding controlled by its corresponding .xml in
     * /res/drawable
     */
    public static GradientDrawable getCircleWithColor(int color) {
        Context context = BaseApplication.getAppContext();
        View v = new View(context);
        v.setBackgroundResource(R.drawable.background_circle);
        GradientDrawable bgShape = (GradientDrawable) v.getBackground().mutate();
        bgShape.setColor(color);
        return bgShape;
    }

    public static String getFileExtension(File file) {
        String filename = file.getName();
        String ext = "";
        try {
            // The text after the last dot is returned: "photo.tar.gz" gives "gz", while "README"
            // and "file." both give an empty string.
            if (filename.lastIndexOf(".") != -1) {
                ext = filename.substring(filename.lastIndexOf(".") + 1);
            }
        }
        catch(Exception e) {}
        return ext;
    }

    public static int dpToPx(Context context, float dp){
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 is 5.0, giving 5 rather than 4.
        return (int) ((dp * density) + 0.5f);
    }
    
    public static void setFabColor(FloatingActionButton fab, int color) {
        fab.setColorNormal(color);
        // Pressed state uses the colour at 90% brightness and the ripple at 110%.
        fab.setColorPressed(MyMiscUtil.getLighterColor(color, 0.9f));
        fab.setColorRipple(MyMiscUtil.getLighterColor(color, 1.1f));
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // Looks the platform dimension up by name; getIdentifier returns 0 when it is absent, and
        // the method then returns 0.
        int resourceId = BaseApplication.getAppContext().getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = BaseApplication.getAppContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getActionBarHeight() {
        // Calculate ActionBar height
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // Resolves the attribute against the application context's theme; if resolution fails the
        // height stays 0.
        if (BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, BaseApplication.getAppContext().getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        // Positive when date2 is later than date1, negative otherwise. TimeUnit.convert truncates,
        // so a 90-minute gap in TimeUnit.HOURS gives 1.
        long diffInMillies = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillies,TimeUnit.MILLISECONDS);
    }

    public static String getOrdinal(int i) {
        String[] sufixes = new String[] { "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th" };
        String string;
        // Numbers ending in 11, 12 or 13 take "th"; otherwise the last digit picks the suffix: 21
        // gives "21st", 112 gives "112th", 102 gives "102nd".
        switch (i % 100) {
            case 11:
            case 12:
            case 13:
                string = i + "th";
                break;
            default:
                string = i + sufixes[i % 10];

        }
        return string;
    }

    public static void listAllServices() {
        Context context = BaseApplication.getAppContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(BaseApplication.getAppContext().ACTIVITY_SERVICE);
        // Asks for at most 50 running services and logs each one's process and component class
        // under the tag "Service".
        List<ActivityManager.RunningServiceInfo> rs = manager.getRunningServices(50);

        String message = null;
        for (int i = 0; i < rs.size(); i++) {
            ActivityManager.RunningServiceInfo rsi = rs.get(i);
            Log.i("Service", "Process " + rsi.process + " with component " + rsi.service.getClassName());
            message += rsi.process;
        }
    }

    public static Boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List< ActivityManager.RunningTaskInfo > services = activityManager.getRunningTasks(Integer.MAX_VALUE);
        if (services.isEmpty()) {
            return false;
        }
        // Treats the first task returned as the top one and compares its top activity's package
        // with this app's package, ignoring case.
        if (services.get(0).topActivity.getPackageName().toString().equalsIgnoreCase(BaseApplication.getAppContext().getPackageName().toString()) ) {
            return true;
        }
        return false;
    }

    /**
     * Resize a bitmap image to have a maximum length "maxSize" in any direction,
     * keeping its aspect ratio.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float)width / (float) height;
        // The longer side becomes maxSize and the other follows the aspect ratio, so smaller
        // images are enlarged too. Example: 400x200 with maxSize 100 has ratio 2, giving 100x50; a
        // square image takes the else branch.
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    public static Bitmap inputStreamToBitmap(InputStream inputStream) {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        // BitmapFactory.decodeStream returns null when the data cannot be decoded as an image.
        return BitmapFactory.decodeStream(bufferedInputStream);
    }

    protected static int sizeOf(Bitmap data) {
        // Bitmap.getByteCount exists from API 12 on, so older releases compute the same size as
        // bytes per row times rows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            return data.getRowBytes() * data.getHeight();
        } else {
            return data.getByteCount();
        }
    }

    public static String trimDoubleQuotes(String input){
        int length = input.length();
        // Quotes are stripped only when both the first and last characters are double quotes; a
        // lone quote character is returned unchanged.
        if(length >= 2) {
            if(input.charAt(0) == '"' && input.charAt(length-1) == '"') {
                return input.substring(1, length-1);
            }
        }
        return input;
    }

    public static void styleTextView(TextView tv, String myThemeKey, String color, int opacity) {
        tv.setTypeface(MyTheme.getTypefaceByKey(myThemeKey));
        // Opacity passes through getColorStringWithAlpha, so it is a percentage in [0,100], not a
        // 0-255 alpha.
        final int alphaColor = getColorWithAlpha(color, opacity);
        tv.setTextColor(alphaColor);
    }

    public static void styleTextView(TextView tv, String myThemeKey, String color) {
        styleTextView(tv, myThemeKey, color, 100);
    }

    public static Drawable getColoredResource(int resourceId, String color) {
        Drawable myIcon = BaseApplication.getAppContext().getResources().getDrawable(resourceId);
        // SRC_ATOP paints the colour over the drawable's non-transparent pixels, so the icon keeps
        // its shape and only changes colour.
        myIcon.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
        return myIcon;
    }

}
