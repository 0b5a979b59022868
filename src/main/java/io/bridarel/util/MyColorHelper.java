/*
 * Derives the status bar color from a toolbar color by calling MyMiscUtil.getLighterColor with
 * factor 0.4.
 */
package io.bridarel.util;

public class MyColorHelper {
    public static int toolbarColorToStatusBarColor(int color) {
        return MyMiscUtil.getLighterColor(color, .4f);
    }
}
