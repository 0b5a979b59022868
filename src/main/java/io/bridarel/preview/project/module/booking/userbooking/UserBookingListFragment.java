/*
 * Shows one user's bookings in a RecyclerView, fetched from the server by user id. newInstance
 * packs the booking system and user id into the arguments, onCreate unpacks them, and onCreateView
 * inflates the layout, binds views and starts the first request. Fetching and cancelling both show
 * a spinner while they run, and both end in updateBookings, which reorders the list and shows it
 * or shows an empty message. The fragment fetches again when it resumes after a pause.
 */
package io.bridarel.preview.project.module.booking.userbooking;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.florent37.materialviewpager.Utils;
import com.google.gson.Gson;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import io.bridarel.base.BaseFragment;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.booking.BookingObject;
import io.bridarel.preview.project.module.booking.BookingSystem;
import io.bridarel.util.MyAdvancedJSONParseCallback;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserBookingListFragment extends BaseFragment {

    /**
     * Kept so that setInitialScreen can bind views against the inflated layout.
     */
    private View rootView;
    BookingSystem bookingSystem;
    UserBookingItemListAdapter userBookingItemListAdapter;

    @InjectView(R.id.rv_list) RecyclerView rv_list;
    @InjectView(R.id.cpb_loading) CircularProgressBar cpb_loading;
    @InjectView(R.id.tv_empty_list) TextView tv_empty_list;

    /**
     * Sent to the server as pcuId. It stays 0 when the fragment was created without arguments.
     */
    int userId;
    /**
     * Stays false until the first onPause, so the first onResume does not send a second request
     * after the one onCreateView sends.
     */
    Boolean paused = false;

    public UserBookingListFragment() {
        // Required empty public constructor
    }

    /**
     * Public entry point that reloads the whole list with the same request used at start-up.
     */
    public void refresh() {
        sendRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_booking_user_list, container, false);
        // Must run before sendRequest, because startLoading uses rv_list and the other bound
        // views, which are null until injection.
        setInitialScreen();
        sendRequest();
        return rootView;
    }

    protected void setInitialScreen() {
        // Fills rv_list, cpb_loading and tv_empty_list. Every later access to these fields relies
        // on this call having happened.
        ButterKnife.inject(this, rootView);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(layoutManager);
        rv_list.setHasFixedSize(true);

        cpb_loading.setIndeterminateDrawable(new CircularProgressDrawable.Builder(getActivity())
                .color(Color.BLACK)
                .sweepSpeed(1f)
                .strokeWidth(Utils.dpToPx(2, getActivity()))
                .style(CircularProgressDrawable.Style.ROUNDED)
                .build());

        Typeface tf = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        tv_empty_list.setTypeface(tf);
        tv_empty_list.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 87));
        tv_empty_list.setText("You haven't made any bookings yet!");
    }

    /**
     * Posts the user id to the get-user-bookings endpoint. On success the body is parsed off the
     * UI path into a list of BookingObject, which is then passed to updateBookings. On failure the
     * spinner is hidden, a toast is shown and the current list is left unchanged.
     */
    protected void sendRequest() {
        startLoading();
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pcuId", Integer.toString(userId));
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_USER_BOOKINGS))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {

                    @Override
                    public void onFailure(MyResponse myResponse, IOException ioException) {
                        stopLoading();
                        MyLog.quickToast("Something went wrong loading the booths.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        MyJSONParse.asyncParseToArrayList(responseString, BookingObject.class, new MyJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object object) {
                                // stopLoading must come before updateBookings. stopLoading makes
                                // rv_list visible, and updateBookings then hides it again when the
                                // list is empty. In the reverse order an empty list would leave
                                // rv_list showing alongside the empty message.
                                stopLoading();
                                ArrayList<BookingObject> bookings = (ArrayList<BookingObject>) object;
                                updateBookings(bookings);
                            }
                        });
                    }
                });
    }

    /**
     * Cancels one booking and asks for the user's bookings in the reply, so a successful reply
     * replaces the list directly. If the body does not parse as a booking list, it is read as a
     * JSON string and shown as the error message.
     */
    protected void _sendCancelBookingRequest(int bookingId) {
        startLoading();
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmbbbId", Integer.toString(bookingId));
        postPairs.put("typeOfBookingsToReturn", "user");
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.CANCEL_BOOKING))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {

                    @Override
                    public void onFailure(MyResponse myResponse, IOException ioException) {
                        stopLoading();
                        MyLog.quickToast("Could not cancel booking. Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, final String responseString) {
                        // The spinner is hidden here, before parsing, which keeps the same order
                        // as sendRequest: stopLoading first, then updateBookings.
                        stopLoading();
                        MyJSONParse.asyncParseToArrayList(responseString, BookingObject.class, new MyAdvancedJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object object) {
                                ArrayList<BookingObject> bookingObjects = (ArrayList<BookingObject>) object;
                                updateBookings(bookingObjects);
                            }

                            @Override
                            public void onParseFailed(Exception exception) {
                                Gson gson = new Gson();
                                String error = gson.fromJson(responseString, String.class);
                                MyLog.quickToast(error);
                            }

                        });
                    }
                });
    }

    /**
     * An empty list shows only the message. Otherwise bookings with status 0 or 4 are moved to the
     * front. For example, statuses [2, 0, 4, 1] become [0, 4, 2, 1], and each group keeps its
     * original order.
     */
    protected void updateBookings(ArrayList<BookingObject> bookingObjects) {
        if(bookingObjects.isEmpty()) {
            rv_list.setVisibility(View.GONE);
            tv_empty_list.setVisibility(View.VISIBLE);
        } else {
            rv_list.setVisibility(View.VISIBLE);
            tv_empty_list.setVisibility(View.GONE);

            ArrayList<BookingObject> bookingsTop = new ArrayList<BookingObject>();
            ArrayList<BookingObject> bookingsBottom = new ArrayList<BookingObject>();
            for(BookingObject b : bookingObjects) {
                if(b.getStatus() != 0 && b.getStatus() != 4)
                    bookingsBottom.add(b);
                else
                    bookingsTop.add(b);
            }
            bookingsTop.addAll(bookingsBottom);

            // The adapter is created once, on the first non-empty result. After that it gets the
            // new list and a full refresh instead of being replaced.
            if (userBookingItemListAdapter == null) {
                userBookingItemListAdapter = new UserBookingItemListAdapter(bookingsTop, bookingSystem, UserBookingListFragment.this);
                rv_list.setAdapter(userBookingItemListAdapter);
            } else {
                userBookingItemListAdapter.setBookings(bookingsTop);
                userBookingItemListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the booking system as JSON in the arguments Bundle, so onCreate can rebuild it
     * whenever the fragment is created from these arguments.
     */
    public static UserBookingListFragment newInstance(BookingSystem bookingSystem, int userId) {
        UserBookingListFragment fragment = new UserBookingListFragment();
        Bundle args = new Bundle();
        args.putString("bookingSystemJson", (new Gson()).toJson(bookingSystem));
        args.putInt("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bookingSystem stays null and userId stays 0.
        if (getArguments() != null) {
            String bookingSystemJson = getArguments().getString("bookingSystemJson");
            bookingSystem = (new Gson()).fromJson(bookingSystemJson, BookingSystem.class);
            userId = getArguments().getInt("userId");
        }
    }

    /**
     * Hides both the list and the empty message so that only the spinner shows.
     */
    protected void startLoading() {
        rv_list.setVisibility(View.GONE);
        tv_empty_list.setVisibility(View.GONE);
        cpb_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves tv_empty_list hidden. updateBookings decides whether it appears.
     */
    protected void stopLoading() {
        rv_list.setVisibility(View.VISIBLE);
        cpb_loading.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again only when returning from a pause, so data changed while the fragment was
        // away is picked up.
        if(paused) {
            paused = false;
            sendRequest();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }
}
