/*
 * Loads the line of bookings for one booth from the server and lets the user join it, cancel a
 * booking or, as a manager, mark bookings and alert their users. onCreate reads the booth and
 * booking system from Gson JSON extras, styles the screen with their colors, then requests the
 * line. Each request that changes the line gets the whole line back, which
 * BoothBookingsRequestCallback parses into updateBookings, the one place that reorders the list,
 * swaps list and empty text and decides the join button. startLoading and stopLoading wrap each
 * request, and the line is reloaded when the screen resumes after a pause.
 */
package io.bridarel.preview.project.module.booking.newbooking;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.materialviewpager.Utils;
import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import io.bridarel.base.BaseActivity;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.booking.BookingBooth;
import io.bridarel.preview.project.module.booking.BookingObject;
import io.bridarel.preview.project.module.booking.BookingSystem;
import io.bridarel.util.MyAdvancedJSONParseCallback;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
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

/**
 * The page of one booth: its line of bookings, joining and leaving the line,
 * and for a manager of the booth, marking bookings and alerting the booked users.
 */
public class BookingBoothActivity extends BaseActivity {

    /**
     * Both are decoded from the intent in _retrieveFromBundle and must be set before
     * setInitialScreen, which reads their colors and config values.
     */
    BookingBooth booth;
    BookingSystem bookingSystem;
    /**
     * Null until the first successful parse; updateBookings creates it once and afterwards only
     * replaces its data.
     */
    BookingAdapter bookingAdapter;

    Toolbar toolbar_booking_booth;
    RelativeLayout rl_booth_header;
    ImageView iv_booth_icon;
    TextView tv_booth_description;
    RecyclerView rv_list;
    CircularProgressBar cpb_loading;
    TextView tv_empty_list;
    FloatingActionButton fab_join;

    /**
     * Set on each pause so that onResume reloads only when coming back to the screen, not on the
     * first resume after onCreate, which has already sent its own request.
     */
    Boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_booth);

        // The order is required: setInitialScreen reads booth and bookingSystem, and sendRequest
        // calls startLoading, which uses the views found in setInitialScreen.
        _retrieveFromBundle();
        setInitialScreen();
        sendRequest();
    }

    private void _retrieveFromBundle() {
        // getExtras returns null when the intent carries no extras, so this screen can only be
        // started with both JSON strings present.
        Bundle extras = getIntent().getExtras();
        Gson gson = new Gson();
        booth = gson.fromJson(extras.getString("boothJson"), BookingBooth.class);
        bookingSystem = gson.fromJson(extras.getString("bookingSystemJson"), BookingSystem.class);
    }

    protected void setInitialScreen() {
        toolbar_booking_booth = (Toolbar) findViewById(R.id.toolbar_booking_booth);
        rl_booth_header = (RelativeLayout) findViewById(R.id.rl_booth_header);
        iv_booth_icon = (ImageView) findViewById(R.id.iv_booth_icon);
        tv_booth_description = (TextView) findViewById(R.id.tv_booth_description);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        cpb_loading = (CircularProgressBar) findViewById(R.id.cpb_loading);
        tv_empty_list = (TextView) findViewById(R.id.tv_empty_list);
        fab_join = (FloatingActionButton) findViewById(R.id.fab_join);

        // Toolbar and header in the booth's colors
        toolbar_booking_booth.setTitle(booth.getName());
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known color name and throws
        // IllegalArgumentException otherwise, so the booth's color strings must be in one of these
        // forms.
        toolbar_booking_booth.setTitleTextColor(Color.parseColor(booth.getTextColor()));
        toolbar_booking_booth.setBackgroundColor(Color.parseColor(booth.getBgColor()));
        Drawable backIcon = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
        // SRC_ATOP keeps the arrow's shape and paints it in the booth's text color.
        backIcon.setColorFilter(Color.parseColor(booth.getTextColor()), PorterDuff.Mode.SRC_ATOP);
        toolbar_booking_booth.setNavigationIcon(backIcon);
        toolbar_booking_booth.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_booth_header.setBackgroundColor(Color.parseColor(booth.getBgColor()));
        Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        tv_booth_description.setTypeface(tf_medium);
        tv_booth_description.setTextColor(MyMiscUtil.getColorWithAlpha(booth.getTextColor(), 87));
        tv_booth_description.setText(booth.getDescription());
        // A null icon would throw here; only the empty string counts as no icon, and any other
        // value is loaded as an image url.
        if (!booth.getIcon().isEmpty()) {
            iv_booth_icon.setVisibility(View.VISIBLE);
            MyImageParser.urlToImageView(booth.getIcon(), iv_booth_icon);
        } else {
            iv_booth_icon.setVisibility(View.GONE);
        }

        // The line
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rv_list.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to the items do not change its own size, so it can skip
        // relaying out itself when the data changes.
        rv_list.setHasFixedSize(true);

        cpb_loading.setIndeterminateDrawable(new CircularProgressDrawable.Builder(this)
                .color(Color.BLACK)
                .sweepSpeed(1f)
                .strokeWidth(Utils.dpToPx(2f, this))
                .style(CircularProgressDrawable.Style.ROUNDED)
                .build());

        tv_empty_list.setTypeface(tf_medium);
        tv_empty_list.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 87));
        tv_empty_list.setText("Nobody is in this line yet.");

        // Join button, shown once the line is loaded and the user is not in it
        fab_join.setVisibility(View.GONE);
        // Both keys must be present in the booking system's config map: a missing one gives
        // parseColor null and setting up the screen fails.
        MyMiscUtil.setFabColor(fab_join, Color.parseColor(bookingSystem.getConfigValues().get("fab_background_color")));
        Drawable joinIcon = getResources().getDrawable(R.drawable.ic_add_white_24dp);
        joinIcon.setColorFilter(Color.parseColor(bookingSystem.getConfigValues().get("fab_icon_color")), PorterDuff.Mode.SRC_ATOP);
        fab_join.setImageDrawable(joinIcon);
        fab_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new create request; the button stays visible until a returned
                // line holds an active booking of this user.
                _sendCreateBookingRequest();
            }
        });
    }

    /**
     * Fetches the whole line of the booth, posting its id as pmbbId. On success the body is parsed
     * into BookingObject items for updateBookings; if that parse fails, the body is read as a JSON
     * string and toasted as the server's message. Unlike BoothBookingsRequestCallback, the spinner
     * here is stopped only once parsing has finished.
     */
    protected void sendRequest() {
        startLoading();
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmbbId", Integer.toString(booth.getId()));
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_BOOTH_BOOKINGS))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {

                    @Override
                    public void onFailure(MyResponse myResponse, IOException ioException) {
                        // The spinner is cleared on a network failure too, so the screen does not
                        // stay in its loading state.
                        stopLoading();
                        MyLog.quickToast("Something went wrong loading the line.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        MyJSONParse.asyncParseToArrayList(responseString, BookingObject.class, new MyAdvancedJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object object) {
                                stopLoading();
                                ArrayList<BookingObject> bookings = (ArrayList<BookingObject>) object;
                                updateBookings(bookings);
                            }

                            @Override
                            public void onParseFailed(Exception exception) {
                                stopLoading();
                                MyLog.quickToast(new Gson().fromJson(responseString, String.class));
                            }
                        });
                    }
                });
    }

    /**
     * Joins the line of this booth.
     */
    protected void _sendCreateBookingRequest() {
        startLoading();
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmbbId", Integer.toString(booth.getId()));
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        // The answer is the booth's updated line, handled by BoothBookingsRequestCallback just
        // like a reload.
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.CREATE_BOOKING))
                .setPostPairs(postPairs)
                .request(new BoothBookingsRequestCallback("Could not join the line. Something went wrong."));
    }

    /**
     * Cancels one of the user's bookings (BookingAdapter's cancel button).
     */
    protected void _sendCancelBookingRequest(int bookingId) {
        startLoading();
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmbbbId", Integer.toString(bookingId));
        // Unlike create and mark, cancel also posts typeOfBookingsToReturn as booth; the answer is
        // then parsed as the booth's BookingObject list.
        postPairs.put("typeOfBookingsToReturn", "booth");
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.CANCEL_BOOKING))
                .setPostPairs(postPairs)
                .request(new BoothBookingsRequestCallback("Could not cancel booking. Something went wrong."));
    }

    /**
     * A manager marks a booking (BookingAdapter's manager buttons):
     * 4 called (NOTIFY, the booked user is then alerted), 1 success, 3 no show.
     */
    public void setBookingStatus(final int bookingId, final int status) {
        startLoading();
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmbbbId", Integer.toString(bookingId));
        postPairs.put("status", Integer.toString(status));
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.MARK_BOOKING))
                .setPostPairs(postPairs)
                .request(new BoothBookingsRequestCallback("Could not mark the booking. Something went wrong.") {
                    @Override
                    protected void onBookingsUpdated() {
                        // The alert is chained only after the mark succeeded and the new line was
                        // applied, so a failed mark sends no alert. For example, status 4 for
                        // booking 12 posts the mark, redraws the list, then posts pmbbbId 12 to
                        // the alert endpoint; statuses 1 and 3 stop after the redraw.
                        if (status == 4) {
                            _sendAlertRequest(bookingId);
                        }
                    }
                });
    }

    /**
     * Alerts the user of a booking that they have been called.
     */
    protected void _sendAlertRequest(int bookingId) {
        // There is no startLoading here: the line is left as it is and only a toast reports the
        // outcome.
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmbbbId", Integer.toString(bookingId));
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.SEND_ALERT))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {

                    @Override
                    public void onFailure(MyResponse myResponse, IOException ioException) {
                        MyLog.quickToast("Could not alert the user. Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, final String responseString) {
                        MyJSONParse.asyncParse(responseString, Integer.class, new MyAdvancedJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object object) {
                                // The server answers with an integer: 1 means the user was
                                // alerted, and any other number is reported as a failure.
                                int success = (int) object;
                                if (success == 1) {
                                    MyLog.quickToast("The user has been alerted.");
                                } else {
                                    MyLog.quickToast("Could not alert the user.");
                                }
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
     * Handles the answers that return the booth's bookings (create, cancel, mark):
     * the new line, or on a parse failure a JSON string error that is toasted.
     */
    class BoothBookingsRequestCallback implements MyRequestCallback {
        /**
         * Toasted only on a network failure; a parse failure toasts the server's own string
         * instead.
         */
        String failureMessage;

        BoothBookingsRequestCallback(String failureMessage) {
            this.failureMessage = failureMessage;
        }

        /**
         * Runs only after updateBookings has applied a parsed line, never on a network or parse
         * failure; setBookingStatus overrides it to chain the alert.
         */
        protected void onBookingsUpdated() {
        }

        @Override
        public void onFailure(MyResponse myResponse, IOException ioException) {
            stopLoading();
            MyLog.quickToast(failureMessage);
        }

        @Override
        public void onSuccess(MyResponse myResponse, final String responseString) {
            // stopLoading makes the list visible even when the line is empty; updateBookings then
            // switches to the empty text if needed.
            stopLoading();
            MyJSONParse.asyncParseToArrayList(responseString, BookingObject.class, new MyAdvancedJSONParseCallback() {
                @Override
                public void onParseFinished(Object object) {
                    ArrayList<BookingObject> bookingObjects = (ArrayList<BookingObject>) object;
                    updateBookings(bookingObjects);
                    onBookingsUpdated();
                }

                @Override
                public void onParseFailed(Exception exception) {
                    Gson gson = new Gson();
                    String error = gson.fromJson(responseString, String.class);
                    MyLog.quickToast(error);
                }
            });
        }
    }

    protected void updateBookings(ArrayList<BookingObject> bookingObjects) {
        // Needs an authenticated user in MyMemory; this id is compared with each booking's pcuId
        // to find the user's own active booking.
        int userId = MyMemory.getAuthenticatedUser().getUserObject().getId();

        // Active bookings (status 0 and 4) first, in the order of the line
        ArrayList<BookingObject> bookingsTop = new ArrayList<BookingObject>();
        ArrayList<BookingObject> bookingsBottom = new ArrayList<BookingObject>();
        Boolean userInLine = false;
        // Stable split into two lists: for example statuses [1, 0, 3, 4] in server order become
        // [0, 4, 1, 3], with active bookings keeping their relative order at the top and the rest
        // following in theirs. Only an active booking of the user sets userInLine; a finished one
        // does not.
        for (BookingObject b : bookingObjects) {
            if (b.getStatus() != 0 && b.getStatus() != 4) {
                bookingsBottom.add(b);
            } else {
                bookingsTop.add(b);
                if (b.getPcuId() == userId) {
                    userInLine = true;
                }
            }
        }
        bookingsTop.addAll(bookingsBottom);

        // Checked after the merge, so the empty text appears only when there are no bookings of
        // any status.
        if (bookingsTop.isEmpty()) {
            rv_list.setVisibility(View.GONE);
            tv_empty_list.setVisibility(View.VISIBLE);
        } else {
            rv_list.setVisibility(View.VISIBLE);
            tv_empty_list.setVisibility(View.GONE);
        }

        if (bookingAdapter == null) {
            bookingAdapter = new BookingAdapter(bookingsTop, this, rv_list, booth);
            // Manager mode is set once, when the adapter is created, from the booth read out of
            // the intent.
            bookingAdapter.setManagerMode(booth.getUserIsManager() == 1);
            rv_list.setAdapter(bookingAdapter);
        } else {
            // Later loads keep the same adapter and replace its whole list, then redraw every row.
            bookingAdapter.setBookings(bookingsTop);
            bookingAdapter.notifyDataSetChanged();
        }

        // Decided again on every update, so the button comes back once the user's booking leaves
        // statuses 0 and 4.
        fab_join.setVisibility(userInLine ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides both the list and the empty text so that only the spinner shows; stopLoading brings
     * back the list but not the empty text, which is left to updateBookings.
     */
    protected void startLoading() {
        rv_list.setVisibility(View.GONE);
        tv_empty_list.setVisibility(View.GONE);
        cpb_loading.setVisibility(View.VISIBLE);
    }

    protected void stopLoading() {
        rv_list.setVisibility(View.VISIBLE);
        cpb_loading.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload starts even if an earlier request is still running; each successful reply
        // simply redraws the line through updateBookings.
        if (paused) {
            paused = false;
            sendRequest();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }
}
