package io.bridarel.util;

/********************************************************
 * To handle parser failures
 * for more control
 */
public interface MyAdvancedJSONParseCallback {
    public void onParseFinished(Object parsedObject);
    public void onParseFailed(Exception e);
}
