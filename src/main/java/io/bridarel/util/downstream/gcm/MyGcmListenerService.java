/*
 * Handles an incoming GCM message by taking the JSON text under its "data" key and parsing it off
 * the calling thread into DownstreamActionDetail objects. When parsing finishes, the callback
 * passes each parsed action, in list order, to one shared DownstreamActionProcessor created for
 * that message.
 */
package io.bridarel.util.downstream.gcm;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.downstream.DownstreamActionDetail;
import io.bridarel.util.downstream.DownstreamActionProcessor;

import java.util.ArrayList;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String dataString = data.getString("data");
        MyJSONParse.asyncParseToArrayList(dataString, DownstreamActionDetail.class, new MyJSONParseCallback() {
            @Override
            public void onParseFinished(Object oDownstreamActionDetails) {
                // Unchecked cast that relies on asyncParseToArrayList returning an ArrayList of
                // the requested class.
                ArrayList<DownstreamActionDetail> downstreamActionDetails = (ArrayList<DownstreamActionDetail>)oDownstreamActionDetails;
                // A single processor handles every action from this one message.
                DownstreamActionProcessor downstreamActionProcessor = new DownstreamActionProcessor();
                for(DownstreamActionDetail downstreamActionDetail: downstreamActionDetails) {
                    downstreamActionProcessor.processDownstreamAction(downstreamActionDetail);
                }
            }
        });
    }
}
