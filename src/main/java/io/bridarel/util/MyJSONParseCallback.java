/*
 * Callback interface that receives the object produced by a finished parse.
 */
package io.bridarel.util;

public interface MyJSONParseCallback {
    public void onParseFinished(Object parsedObject);
}
