/*
 * Loads the booths of one booking system from the server and shows them in a list. newInstance
 * stores the booking system as JSON in the fragment's arguments and onCreate restores it;
 * sendRequest reads its id, so it relies on onCreate having run first. onCreateView binds the
 * views and sends the first request. A successful response is parsed into booths through
 * MyJSONParse and handed to a new adapter, while a failure only hides the spinner and shows a
 * toast. Resuming after a pause sends the request again, and refresh lets callers do the same on
 * demand.
 */
package io.bridarel.preview.project.module.booking.newbooking;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.florent37.materialviewpager.Utils;
import com.google.gson.Gson;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import io.bridarel.base.BaseFragment;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.booking.BookingBooth;
import io.bridarel.preview.project.module.booking.BookingSystem;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewBookingListFragment extends BaseFragment {
    /**
     * Restored from the arguments in onCreate, and stays null if the fragment was built without
     * arguments.
     */
    BookingSystem bookingSystem;
    private View rootView;
    @InjectView(R.id.rv_list)
    RecyclerView rv_list;
    @InjectView(R.id.cpb_loading)
    CircularProgressBar cpb_loading;
    /**
     * Set by onPause and read by onResume, so only a resume that follows a pause triggers a
     * reload. The first resume after creation does not reload, since onCreateView has already sent
     * the request.
     */
    Boolean paused = false;

    /**
     * Shows the spinner and replaces the adapter when new data arrives, so the views from
     * onCreateView must already exist.
     */
    public void refresh() {
        sendRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_booking_new_list, container, false);

        // Must run before sendRequest, which toggles the bound list and spinner views.
        setInitialScreen();

        sendRequest();

        return rootView;
    }

    protected void setInitialScreen() {

        ButterKnife.inject(this, rootView);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(layoutManager);
        // Fixed size tells the list that its own dimensions do not depend on the adapter's
        // contents.
        rv_list.setHasFixedSize(true);

        cpb_loading.setIndeterminateDrawable(new CircularProgressDrawable.Builder(getActivity())
                .color(Color.BLACK)
                .sweepSpeed(1f)
                .strokeWidth(Utils.dpToPx(2f, getActivity()))
                .style(CircularProgressDrawable.Style.ROUNDED)
                .build());

    }

    /**
     * Each call hides the list behind the spinner and posts the booking system's id as pmbsId to
     * the booths address. On success it swaps in a new adapter; on failure the list reappears with
     * whatever adapter it already had.
     */
    protected void sendRequest() {

        startLoading();

        Map<String, String> postPairs = new HashMap<>();

        postPairs.put("pmbsId", Integer.toString(bookingSystem.getId()));


        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_BOOTHS))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException ioException) {
                        stopLoading();
                        MyLog.quickToast("Something went wrong loading the booths.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        // The response body is parsed as an array of BookingBooth. The callback
                        // receives an untyped Object, hence the cast below.
                        MyJSONParse.asyncParseToArrayList(responseString, BookingBooth.class, new MyJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object object) {
                                stopLoading();
                                ArrayList<BookingBooth> booths = (ArrayList<BookingBooth>) object;
                                start(booths);
                            }
                        });
                    }
                });

    }

    /**
     * Each load builds a new adapter that replaces the old one, so the list shows exactly the
     * booths from the latest response.
     */
    protected void start(ArrayList<BookingBooth> booths) {
        NewBookingItemListAdapter newBookingItemListAdapter = new NewBookingItemListAdapter(booths, bookingSystem, this);
        rv_list.setAdapter(newBookingItemListAdapter);
    }

    /**
     * Passing the booking system as a JSON string in the arguments lets onCreate rebuild it,
     * including when the system re-creates the fragment from its saved arguments.
     */
    public static NewBookingListFragment newInstance(BookingSystem bookingSystem) {
        NewBookingListFragment fragment = new NewBookingListFragment();
        Bundle args = new Bundle();

        Gson gson = new Gson();
        args.putString("bookingSystemJson", gson.toJson(bookingSystem));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String bookingSystemJson = getArguments().getString("bookingSystemJson");
            bookingSystem = new Gson().fromJson(bookingSystemJson, BookingSystem.class);
        }
    }

    /**
     * startLoading and stopLoading always toggle the two views together, so only one of the list
     * and the spinner is visible at a time.
     */
    protected void startLoading() {
        rv_list.setVisibility(View.GONE);
        cpb_loading.setVisibility(View.VISIBLE);
    }

    protected void stopLoading() {
        rv_list.setVisibility(View.VISIBLE);
        cpb_loading.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            // Refresh because view was paused.
            sendRequest();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }
}
