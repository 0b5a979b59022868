/*
 * Builds a MyRequest through chained setters and hands it to HttpUtil's shared instance. Each
 * setter creates the request on first use, so the setters may be called in any order and all of
 * them act on one object. request(callback) sends that object, while request(MyRequest, callback)
 * replaces it first. Sending runs a check that only logs, adds the global parameters, and then
 * dispatches.
 */
package io.bridarel.util.internet;

import android.util.Log;

import java.util.Map;

public class MyRequestHelper {
    private MyRequest myRequest;

    /**
     * Reuses the pending request so that successive setters accumulate onto the same object.
     */
    private MyRequest getUsableMyRequest() {
        return myRequest == null ? new MyRequest() : myRequest;
    }

    public MyRequestHelper setMyUrl(MyUrl myUrl) {
        myRequest = getUsableMyRequest();
        myRequest.setMyUrl(myUrl);
        return this;
    }

    public MyRequestHelper setPostPairs(Map<String, String> postPairs) {
        myRequest = getUsableMyRequest();
        myRequest.setPostPairs(postPairs);
        return this;
    }

    public MyRequestHelper setPostUploadableObjectPairs(Map<String, MyUploadableObject> postUploadableObjectPairs) {
        myRequest = getUsableMyRequest();
        myRequest.setPostUploadableObjectPairs(postUploadableObjectPairs);
        return this;
    }

    public void request(MyRequestCallback myRequestCallback) {
        sendRequest(myRequestCallback);
    }

    /**
     * Discards any request built through the setters and sends the supplied one instead.
     */
    public void request(MyRequest myRequest, MyRequestCallback myRequestCallback) {
        this.myRequest = myRequest;
        sendRequest(myRequestCallback);
    }

    private void sendRequest(MyRequestCallback myRequestCallback) {
        checkMyRequestValid();

        // Add auth key
        myRequest.addGlobalParams();

        // Request
        HttpUtil.getInstance().request(myRequest, myRequestCallback);
    }

    /**
     * Sends the request as it stands, without the user, app and device entries.
     */
    private void sendRequestWithoutGlobals(MyRequestCallback myRequestCallback) {
        checkMyRequestValid();

        // Request
        HttpUtil.getInstance().request(myRequest, myRequestCallback);
    }

    /**
     * Reports problems only through Log.e and does not stop the send.
     */
    private void checkMyRequestValid() {
        if(myRequest == null) {
            Log.e("Error", "MyRequestHelper.myRequest property cannot be null");
        }
        if(myRequest.getMyUrl() == null) {
            Log.e("Error", "MyRequestHelper.sendRequest() requires that a MyUrl be set to the object's MyRequest property");
        }
    }
}
