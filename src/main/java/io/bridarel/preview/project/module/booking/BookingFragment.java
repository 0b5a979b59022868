/*
 * Shows a booking screen with two tabs whose data and colours come from the server. On view
 * creation it binds the views and sets up the toolbar. If the authenticated user has no profile,
 * it asks the host activity to block the module, but the request still goes out either way. The
 * request posts the module's pmId to the booking system URL and parses the response asynchronously
 * into a BookingSystem. start then colours the toolbar, tab strip and refresh button from its
 * config values and attaches the two-page adapter. The refresh button forwards to the adapter,
 * which refreshes whichever pages exist.
 */
package io.bridarel.preview.project.module.booking;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BookingFragment extends ModuleFragment {

    protected BookingFragmentAdapter bookingFragmentAdapter;

    private View rootView;
    private BookingModule bookingModule;
    @InjectView(R.id.rl_root) RelativeLayout rl_root;
    @InjectView(R.id.rl_top_container) RelativeLayout rl_top_container;
    @InjectView(R.id.toolbar_booking) Toolbar toolbar_booking;
    @InjectView(R.id.psts_main) PagerSlidingTabStrip psts_main;
    @InjectView(R.id.vp_main) ViewPager vp_main;
    @InjectView(R.id.fab_refresh) FloatingActionButton fab_refresh;

    public BookingFragment(){}

    /**
     * Needs start to have run first, because the adapter is only created there, and the button
     * that calls this is only wired up in start too.
     */
    public void refresh(){
        bookingFragmentAdapter.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_booking, container, false);
        setInitialScreen();
        sendRequest();
        return rootView;
    }

    public void setInitialScreen(){
        ButterKnife.inject(this, rootView);
        _initToolbar();
        // The block does not return early, so onCreateView still goes on to sendRequest after
        // this.
        if(MyMemory.getAuthenticatedUser().getUserObject().getProfileObject() == null){
            projectActivity.blockCurrentModule("Module Currently Blocked.",
                    "You must create a profile before accessing this module. " +
                            "Open the drawer to the left, and click the banner at the top to create a profile.",
                    true);
        }
    }

    public void sendRequest(){
        Map<String, String> postPairs = new HashMap<String, String>();
        // The pmId comes from the inherited moduleHeader, so that field must be set before
        // onCreateView runs.
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_BOOKING_SYSTEM))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback(){

                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        // Only ends the loading state with a message; the screen stays without an
                        // adapter and refresh stays unwired.
                        projectActivity.stopLoading("Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {

                        MyJSONParse.asyncParse(responseString, BookingSystem.class, new MyJSONParseCallback(){

                            @Override
                            public void onParseFinished(Object object){
                                // The callback result is cast blindly, so it must be a
                                // BookingSystem, matching the class passed to asyncParse.
                                BookingSystem bookingSystem = (BookingSystem) object;
                                bookingModule = new BookingModule();
                                bookingModule.setBookingSystem(bookingSystem);
                                start(bookingSystem);
                            }

                        });

                        // This runs as soon as asyncParse returns, separately from when
                        // onParseFinished delivers the parsed object.
                        projectActivity.stopLoading();

                    }

                });
    }

    public void start(BookingSystem bookingSystem){
        if (!isAdded()) return; // replaced (locked, or another module chosen) before the answer came
        // Color.parseColor throws IllegalArgumentException for a missing or malformed value, so
        // the config must hold colour strings such as "#3F51B5" for each key used here.
        toolbar_booking.setBackgroundColor(Color.parseColor(bookingSystem.getConfigValues().get("toolbar_background_color")));
        toolbar_booking.setTitleTextColor(Color.parseColor(bookingSystem.getConfigValues().get("toolbar_text_color")));
        psts_main.setBackgroundColor(Color.parseColor(bookingSystem.getConfigValues().get("toolbar_background_color")));
        psts_main.setTextColor(Color.parseColor(bookingSystem.getConfigValues().get("toolbar_text_color")));

        // The child fragment manager ties the page fragments to this fragment's lifecycle instead
        // of the activity's.
        bookingFragmentAdapter = new BookingFragmentAdapter(getChildFragmentManager(), bookingSystem);
        vp_main.setAdapter(bookingFragmentAdapter);

        // PagerSlidingTabStrip reads the tab titles from the pager's adapter, so the adapter must
        // be set on vp_main before this call.
        psts_main.setViewPager(vp_main);

        fab_refresh.setVisibility(View.VISIBLE);
        MyMiscUtil.setFabColor(fab_refresh, Color.parseColor(bookingSystem.getConfigValues().get("fab_background_color")));
        Drawable myIcon = BaseApplication.getAppContext().getResources().getDrawable(R.drawable.ic_refresh_white_24dp);
        // SRC_ATOP paints the configured colour only over the icon's opaque pixels, so the white
        // icon takes that colour and its shape is kept.
        myIcon.setColorFilter(Color.parseColor(bookingSystem.getConfigValues().get("fab_icon_color")), PorterDuff.Mode.SRC_ATOP);
        fab_refresh.setImageDrawable(myIcon);
        fab_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    public void _initToolbar() {
        toolbar_booking.setTitle("Booking");
        // The top padding equals the status bar height, so the title sits below the status bar
        // rather than under it.
        toolbar_booking.setPadding(0, MyMiscUtil.getStatusBarHeight(), 0, 0);

        projectActivity.setToolbar(toolbar_booking);
    }

    public static BookingFragment newInstance(ModuleHeader moduleHeader) {
        BookingFragment fragment = new BookingFragment();
        Bundle args = new Bundle();

        try{
            // The header travels as pretty-printed JSON under the "moduleHeaderString" key of the
            // arguments.
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String moduleHeaderString = ow.writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", moduleHeaderString);
        }catch(Exception e){
            // On a serialisation failure the fragment is still returned, but its arguments lack
            // the header string.
            Log.e("JSON Parsing Error 1", e.toString());
        }

        fragment.setArguments(args);

        return fragment;
    }
}
