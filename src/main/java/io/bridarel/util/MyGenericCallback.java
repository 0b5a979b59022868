/*
 * Callback that hands a single untyped result back to its caller.
 */
package io.bridarel.util;

public interface MyGenericCallback {
    public void onCallback(Object obj);
}
