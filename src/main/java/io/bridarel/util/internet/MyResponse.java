package io.bridarel.util.internet;

import java.util.Date;

/**
 * What a MyRequest got back. Stored (Prefser/Gson) as the cached answer of cacheable urls.
 */
public class MyResponse {
    // How the response came about
    public static final int INTERNET_SUCCESS = 1;
    public static final int INTERNET_FAILURE_CACHE_DENIED = 2;  // failed, the url is not cached
    public static final int INTERNET_FAILURE_CACHE_EMPTY = 3;   // failed, nothing cached yet
    public static final int INTERNET_FAILURE_CACHE_SUCCESS = 4; // failed, the cached answer is served

    private MyRequest myRequest;
    private Date responseDate;
    private String responseString;
    private int type;

    public MyRequest getMyRequest() {
        return myRequest;
    }

    public void setMyRequest(MyRequest myRequest) {
        this.myRequest = myRequest;
    }

    public Date getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(Date responseDate) {
        this.responseDate = responseDate;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
