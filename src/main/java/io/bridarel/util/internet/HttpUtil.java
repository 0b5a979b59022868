/*
 * Sends requests described by a MyRequest through one shared OkHttp client and hands the outcome
 * to a MyRequestCallback. For POST, call turns the request's file, byte and string pairs into a
 * multipart form body, builds the request on a reused builder and enqueues it. If the network call
 * fails, a cached response can be returned as a success when the URL allows cache reads. If it
 * succeeds, the response can be stored in MyMemory under the request with its global params
 * stripped. Both outcomes are posted through a Handler on the main looper, so the callbacks can
 * touch the UI.
 */
package io.bridarel.util.internet;

import android.os.Handler;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

public class HttpUtil {
    /**
     * Shared by every request; OkHttp runs enqueued calls on its own dispatcher threads.
     */
    private OkHttpClient client;
    /**
     * Reused for every request; call sets its URL and method again before each build.
     */
    private Request.Builder builder;

    // Singleton
    protected HttpUtil() {
        client = new OkHttpClient();
        builder = new Request.Builder();
    }
    /**
     * Created lazily by getInstance; later calls return the same object, so all requests share one
     * client and one builder.
     */
    private static HttpUtil instance = null;
    public static HttpUtil getInstance() {
        if(instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * Public entry point that passes straight to call, which is protected so subclasses can
     * override it.
     */
    public void request(final MyRequest myRequest, MyRequestCallback myRequestCallback) {
        call(myRequest, myRequestCallback);
    }

    protected void call(final MyRequest myRequest, final MyRequestCallback myRequestCallback) {
        // Build a POST param list with the parts from myRequest
        MultipartBuilder multipartBuilder = new MultipartBuilder();
        // Counts only the parts actually added, so a POST whose only file was skipped gets an
        // empty body instead of a multipart with no parts.
        int partCount = 0;
        // Form type is set whenever either map exists, even for GET, but the multipart builder is
        // only used for POST.
        if(myRequest.getPostUploadableObjectPairs() != null || myRequest.getPostPairs() != null) {
            multipartBuilder = multipartBuilder.type(MultipartBuilder.FORM);
        }
        // The comparison is case-sensitive, so only the exact string POST gets a body.
        if(myRequest.getMethod().equals("POST")) {
            if(myRequest.getPostUploadableObjectPairs() != null) {
                for (Map.Entry<String, MyUploadableObject> entry : myRequest.getPostUploadableObjectPairs().entrySet()) {
                    MyUploadableObject myUploadableObject = entry.getValue();
                    // Type 1: a file on disk
                    if(myUploadableObject.getType() == 1) {
                        File file = (File)myUploadableObject.getObject();
                        // The uploaded file is named after its form key, keeping the original extension
                        String fileExtension = MyMiscUtil.getFileExtension(file);
                        // Any other extension is logged and skipped without counting a part; for
                        // example photo.gif under the key avatar adds nothing.
                        if(!fileExtension.equalsIgnoreCase("png") && !fileExtension.equalsIgnoreCase("jpg")) {
                            MyLog.quickLog("Note: You can only upload a .png or a .jpg");
                        } else {
                            // For the key avatar and the file a.JPG, the part is named avatar.JPG
                            // and sent as image/jpeg; a png file is sent as image/png.
                            multipartBuilder.addFormDataPart(entry.getKey(), entry.getKey() + "." + fileExtension, RequestBody.create(MediaType.parse(fileExtension.equalsIgnoreCase("jpg") ? "image/jpeg" : "image/png"), file));
                            partCount++;
                        }
                    }
                    // Type 2: raw PNG bytes
                    else if(myUploadableObject.getType() == 2) {
                        // The bytes are labelled image/png whatever they hold; upload types other
                        // than 1 and 2 are ignored.
                        byte[] byteArray = (byte[])myUploadableObject.getObject();
                        String fileExtension = "png";
                        multipartBuilder.addFormDataPart(entry.getKey(), entry.getKey() + "." + fileExtension, RequestBody.create(MediaType.parse("image/png"), byteArray));
                        partCount++;
                    }
                }
            }
            if(myRequest.getPostPairs() != null) {
                for (Map.Entry<String, String> entry : myRequest.getPostPairs().entrySet()) {
                    // Text fields are added after the uploads, in the map's iteration order.
                    multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                    partCount++;
                }
            }
        }
        // A GET carries no body, and a POST without parts an empty one
        RequestBody requestBody = !myRequest.getMethod().equals("POST") ? null
            : partCount > 0 ? multipartBuilder.build() : RequestBody.create(null, new byte[0]);
        // Because the builder is shared, the URL and method must both be set here on every call.
        Request request = builder.url(myRequest.getMyUrl().getUrl())
            .method(myRequest.getMethod(), requestBody)
            .build();

        // Enqueue it and create a callback to be executed from the main UI thread
        client.newCall(request).enqueue(new Callback() {
            // Created once per enqueued call and bound to the main looper, so each posted Runnable
            // runs on the UI thread.
            Handler mainHandler = new Handler(BaseApplication.getAppContext().getMainLooper());
            @Override
            public void onFailure(final Request request, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MyResponse myResponse = null;
                        // Used when the URL does not allow cache reads; it changes to CACHE_EMPTY
                        // once a cache lookup has been tried.
                        int failureType = MyResponse.INTERNET_FAILURE_CACHE_DENIED;
                        if(myRequest.getMyUrl().getDefaultRetrieveFromCache() == MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST) {
                            // Cached responses are keyed without the global params
                            myRequest.stripGlobalParams();
                            myResponse = MyMemory.getMyRequestCachedResponse(myRequest);
                            failureType = MyResponse.INTERNET_FAILURE_CACHE_EMPTY;
                        }
                        if(myResponse == null) {
                            myResponse = new MyResponse();
                            myResponse.setMyRequest(myRequest);
                            myResponse.setResponseDate(new Date());
                            myResponse.setResponseString("There was an error connecting to the server.");
                            myResponse.setType(failureType);
                            myRequestCallback.onFailure(myResponse, e);
                        } else {
                            // A cached response is delivered as a success
                            myResponse.setType(MyResponse.INTERNET_FAILURE_CACHE_SUCCESS);
                            myRequestCallback.onSuccess(myResponse, myResponse.getResponseString());
                        }
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read here on the OkHttp thread, before posting, so no network read
                // happens on the main thread.
                final String responseString = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MyResponse myResponse;
                        // Non-2xx responses reach onFailure with a null exception, no response
                        // string and no type set.
                        if(!response.isSuccessful()) {
                            myResponse = new MyResponse();
                            myResponse.setMyRequest(myRequest);
                            myResponse.setResponseDate(new Date());
                            myRequestCallback.onFailure(myResponse, null);
                        } else {
                            myResponse = new MyResponse();
                            myResponse.setMyRequest(myRequest);
                            myResponse.setResponseString(responseString);
                            myResponse.setResponseDate(new Date());
                            myResponse.setType(MyResponse.INTERNET_SUCCESS);
                            // Cache!
                            if(myRequest.getMyUrl().getDefaultCache() == MyUrl.DEFAULT_CACHE_WITH_POST) {
                                myRequest.stripGlobalParams();
                                MyMemory.setMyRequestCachedResponse(myRequest, myResponse);
                            }
                            myRequestCallback.onSuccess(myResponse, responseString);
                        }
                    }
                });
            }
        });
    }
}
