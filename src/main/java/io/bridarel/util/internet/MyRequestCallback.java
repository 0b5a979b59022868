/*
 * Receives a request's outcome: the response with its body text, or with an IOException.
 */
package io.bridarel.util.internet;

import java.io.IOException;

public interface MyRequestCallback {
    void onSuccess(MyResponse myResponse, String responseString);
    void onFailure(MyResponse myResponse, IOException error);
}
