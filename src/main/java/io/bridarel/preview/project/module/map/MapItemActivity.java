/*
 * Shows details for one map item: its name, short and long description, a banner pager, and a link
 * row that starts navigation to the item's coordinates. On Lollipop and later, a reveal enter
 * transition is installed before the content view is set. The data arrives either as two JSON
 * strings in the intent extras, which are parsed directly, or, when either string is missing, from
 * a map request for the module's pmId, after which the item matching pmmiId is picked. Both paths
 * end in init, which reads mapItem and mapObject.
 */
package io.bridarel.preview.project.module.map;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.base.BaseActivity;
import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.RevealTransition;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class MapItemActivity extends BaseActivity {

    MapItem mapItem;
    MapObject mapObject;

    /**
     * Intent extra key for the Point that _createRevealTransition uses as the reveal's epicenter.
     */
    public static String EXTRA_EPICENTER = "epicenter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check version and set up transitions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // initTransitions runs before setContentView, so the window's enter transition is
            // already set when the content is installed.
            initTransitions();
        }

        // Set the view
        setContentView(R.layout.activity_map_item);

        // Get our bundle
        Bundle b = getIntent().getExtras();

        // Get our data strings
        String mapItemString = b.getString("mapItemString");
        String mapObjectString = b.getString("mapObjectString");

        // CHECK IF WE HAVE NULLS
        // IF WE DO, THEN PERFORM REQUEST
        // ELSE USE THE REFERENCES
        if (mapItemString == null || mapObjectString == null) {
            // Get the module header and the pmmi id
            String moduleHeaderString = b.getString("moduleHeaderString");
            // Declared final because it is read inside the request callback.
            final String pmmiId = b.getString("pmmiId");

            // Define moduleHeader and parse it
            ModuleHeader moduleHeader = null;
            try {
                ObjectMapper mapper = new ObjectMapper();
                moduleHeader = mapper.readValue(moduleHeaderString, ModuleHeader.class);
            } catch (Exception e) {
                MyLog.quickLog("JSON Map Parsing Error");
            }

            // HTTP request to get the Map
            Map<String, String> postPairs = new HashMap<String, String>();
            // The pmId comes from the header parsed out of the "moduleHeaderString" extra.
            postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

            MyRequestHelper myRequestHelper = new MyRequestHelper();
            myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_MAP)).setPostPairs(postPairs).request(new MyRequestCallback() {
                @Override
                public void onFailure(MyResponse myResponse, IOException e) {
                    // On a request failure only a log line is written, and init never runs.
                    MyLog.quickLog(e.toString());
                }

                @Override
                public void onSuccess(MyResponse myResponse, String responseString) {
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        // The date format lets date fields in the response be read in the
                        // year-month-day hour:minute:second pattern.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        mapper.setDateFormat(df);
                        mapObject = mapper.readValue(responseString, MapObject.class);

                        // Get the MapItem for this id
                        for (MapItem mapItem : mapObject.getMapItems()) {
                            if (mapItem.getId() == Integer.parseInt(pmmiId)) {
                                MapItemActivity.this.mapItem = mapItem;
                            }
                        }
                        // init runs only after a successful parse, from inside the request
                        // callback.
                        init();
                    } catch (Exception e) {
                        MyLog.quickLog(e.toString());
                    }
                }
            });

        } else {
            // Parse the map json
            try {
                ObjectMapper mapper = new ObjectMapper();
                // One mapper reads both extras. Unlike the request path, no date format is set on
                // it.
                mapItem = mapper.readValue(mapItemString, MapItem.class);

                // Parse the map object json
                mapObject = mapper.readValue(mapObjectString, MapObject.class);
            } catch (Exception e) {
                MyLog.quickLog("JSON Map Parsing Error");
            }

            init();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initTransitions() {

        TransitionInflater.from(this);
        final Window window = getWindow();

        final Transition enterTransition = _createRevealTransition();
        enterTransition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                MyLog.quickToast("Finished");
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });

        window.setEnterTransition(enterTransition);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private RevealTransition _createRevealTransition() {
        // getParcelableExtra returns null when the intent has no "epicenter" extra.
        Point epicenter = getIntent().getParcelableExtra(EXTRA_EPICENTER);
        // Use the larger screen dimension as radius so the reveal covers the whole target
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example, a 1080 x 1920 pixel display gives bigRadius 1920.
        int bigRadius = Math.max(dm.widthPixels, dm.heightPixels);
        RevealTransition revealTransition = new RevealTransition(epicenter, 0, bigRadius, 500);
        // Both the content container and the system status bar background are targeted, so the
        // reveal runs over both of them.
        revealTransition.addTarget(R.id.rl_container);
        revealTransition.addTarget(android.R.id.statusBarBackground);
        return revealTransition;
    }

    /**
     * Fills the views from mapItem and mapObject, so both have to be set before it runs.
     */
    protected void init() {
        // Initialize the views
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_short_description = (TextView) findViewById(R.id.tv_short_description);
        TextView tv_description = (TextView) findViewById(R.id.tv_description);
        TextView tv_description_header = (TextView) findViewById(R.id.tv_description_header);
        ViewPager vp_banner = (ViewPager) findViewById(R.id.vp_banner);
        PagerSlidingTabStrip psts_banner = (PagerSlidingTabStrip) findViewById(R.id.psts_banner);

        RelativeLayout rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        LinearLayout ll_links = (LinearLayout) findViewById(R.id.ll_links);

        // Floating action button
        FloatingActionButton button = (FloatingActionButton) findViewById(R.id.fab_navigate);

        // Set the font typefaces
        Typeface tf_header = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
        Typeface tf_content_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface tf_content = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);
        tv_name.setTypeface(tf_header);
        tv_short_description.setTypeface(tf_content_medium);
        tv_description.setTypeface(tf_content);
        tv_description_header.setTypeface(tf_content_medium);

        // Set the appearance
        tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(mapObject.getTextColor(), 87)));
        tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(mapObject.getTextColor(), 54)));
        tv_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
        tv_description_header.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));
        // The title block uses the same background colour that MapFragment gives its tab strip.
        rl_title.setBackgroundColor(Color.parseColor(mapObject.getBgColor()));

        // Set texts
        tv_name.setText(mapItem.getName());
        tv_short_description.setText(mapItem.getShortDescription());
        // An empty description is replaced by a placeholder. getDescription must not return null
        // here.
        if (!mapItem.getDescription().isEmpty()) {
            tv_description.setText(mapItem.getDescription());
        } else {
            tv_description.setText("No further description currently available.");
        }

        // Set the view pager - banner
        vp_banner.setAdapter(new MapItemBannerAdapter(getSupportFragmentManager(), mapItem));
        psts_banner.setViewPager(vp_banner);

        // Hide the psts tab
        if (mapItem.getBannerImageUrl().isEmpty()) {
            psts_banner.setVisibility(View.GONE);
        }

        // Set up our link
        LayoutInflater inflater = LayoutInflater.from(BaseApplication.getAppContext());
        // The row is inflated with no parent and attachToRoot set to false; it is attached later
        // by ll_links.addView.
        View mapRowLinkView = inflater.inflate(R.layout.misc_row_map_link, null, false);

        // Initialize the views
        TextView tv_link_text = (TextView) mapRowLinkView.findViewById(R.id.tv_link_text);
        ImageView iv_link_img = (ImageView) mapRowLinkView.findViewById(R.id.iv_link_img);

        // Set the typefaces
        tv_link_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));

        // Set the colors
        tv_link_text.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));

        // Set the image
        MyImageParser.urlToImageView("ic_directions_blue_24dp", iv_link_img);

        // Fill the views
        tv_link_text.setText("Navigate Here");
        tv_link_text.setAllCaps(true);

        mapRowLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a navigation URI from the coordinates read at click time. For example,
                // lat 1.5 and longi 103.8 give "google.navigation:q=1.5,103.8".
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Float.toString(mapItem.getLat()) + "," + Float.toString(mapItem.getLongi()));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // setPackage restricts the intent to that one app, so startActivity throws
                // ActivityNotFoundException if the app is not installed.
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        });

        // Add the view
        ll_links.addView(mapRowLinkView);
    }
}
