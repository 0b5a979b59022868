/*
 * Shows one map module. On view creation it shows a loading state and titles the toolbar with the
 * module name, then posts the module's pmId to the map endpoint. The response is parsed through an
 * asynchronous JSON parser into a MapObject, paired with the inherited header in a MapModule, and
 * handed to start. start fills a tab-strip ViewPager and colours the action bar and tabs from the
 * map's background colour. _changeColor keeps its last two drawables so that a later call
 * cross-fades from them. newInstance packs the header as JSON into the fragment arguments.
 */
package io.bridarel.preview.project.module.map;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MapFragment extends ModuleFragment {

    private View rootView;
    private MapModule mapModule;
    /**
     * Copied from onCreateView's argument, so it is null when the fragment is created fresh rather
     * than restored.
     */
    Bundle savedInstanceState = null;

    // Stores old background
    private Drawable oldBackground = null;
    /**
     * Previous backgrounds of the action bar and the tab strip. Both stay null until _changeColor
     * first runs, and each then becomes the start layer of the next cross-fade.
     */
    private Drawable oldBackground2 = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_map, container, false);
        this.savedInstanceState = savedInstanceState;

        init();

        return rootView;
    }

    private void init() {
        // The loading state and toolbar are set before the request starts, because every request
        // and parse outcome ends that state with stopLoading.
        setInitialScreen();
        sendRequest();
    }

    private void setInitialScreen() {
        projectActivity.startLoading(0);

        // Set the toolbar
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_gallery);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(moduleHeader.getName());
        projectActivity.setToolbar(toolbar);
    }

    // HTTP request to get the Map
    private void sendRequest() {
        Map<String, String> postPairs = new HashMap<String, String>();
        // The server is asked for the map by the module's pmId, sent as a decimal string form
        // field.
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_MAP)).setPostPairs(postPairs).request(new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException e) {
                // On a network failure the loading state ends with a message and no content is
                // built.
                projectActivity.stopLoading("Something went wrong.");
            }

            @Override
            public void onSuccess(MyResponse myResponse, final String responseString) {
                try {
                    // The MapModule is built only inside the parse callback, so start and
                    // stopLoading run after the parsed object exists.
                    MyJSONParse.asyncParse(responseString, MapObject.class, new MyJSONParseCallback() {
                        @Override
                        public void onParseFinished(Object parsedObject) {
                            MapObject mapObject = (MapObject) parsedObject;
                            // A fresh MapModule pairs the inherited header with the parsed map and
                            // is also kept in the field.
                            mapModule = new MapModule();
                            mapModule.setHeader(moduleHeader);
                            mapModule.setMapObject(mapObject);
                            start(mapModule);
                            projectActivity.stopLoading();
                        }
                    });
                } catch (Exception e) {
                    projectActivity.stopLoading("Something went wrong.");
                }
            }
        });
    }

    // Load up the content after the JSON parsing is done
    private void start(MapModule mapModule) {

        if (!isAdded()) return; // left (another module chosen) before the answer came

        ViewPager vp_main = (ViewPager) rootView.findViewById(R.id.vp_main);
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        vp_main.setAdapter(new MapFragmentAdapter(getChildFragmentManager(), mapModule));

        PagerSlidingTabStrip psts_main = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main);
        // Binding the strip reads the pager's adapter, so the adapter has to be set first.
        psts_main.setViewPager(vp_main);

        String bgColor = mapModule.getMapObject().getBgColor();
        // bgColor has to be a string Color.parseColor accepts, such as "#RRGGBB", otherwise it
        // throws IllegalArgumentException.
        _changeColor(Color.parseColor(bgColor));
        psts_main.setBackgroundColor(Color.parseColor(bgColor));
    }

    /**
     * Cross-fades the action bar and the tab strip to newColor, or sets it directly on the first
     * call. For example, a first call with red sets red at once, and a later call with blue fades
     * from red to blue over 200 ms.
     */
    private void _changeColor(int newColor) {
        PagerSlidingTabStrip psts_main = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main);

        // Create new drawable
        Drawable colorDrawable = new ColorDrawable(newColor);
        // Each new background is a LayerDrawable with the colour drawn first and a transparent
        // layer over it.
        Drawable bottomDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        LayerDrawable ld = new LayerDrawable(new Drawable[]{colorDrawable, bottomDrawable});
        // A second, separate set is built because a Drawable reports to a single callback view, so
        // the action bar and the strip each need their own instance.
        Drawable colorDrawable2 = new ColorDrawable(newColor);
        Drawable bottomDrawable2 = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        LayerDrawable ld2 = new LayerDrawable(new Drawable[]{colorDrawable2, bottomDrawable2});

        // Get old background and only transition if old background is not null
        if (oldBackground == null) {
            // Old drawable was null, just show the new colour
            projectActivity.getSupportActionBar().setBackgroundDrawable(ld);
            psts_main.setBackgroundDrawable(ld2);
        } else {
            // Each TransitionDrawable goes from the background stored by the previous call to the
            // new layer pair.
            TransitionDrawable td = new TransitionDrawable(new Drawable[]{oldBackground, ld});
            TransitionDrawable td2 = new TransitionDrawable(new Drawable[]{oldBackground2, ld2});

            // Set the background
            projectActivity.getSupportActionBar().setBackgroundDrawable(td);
            psts_main.setBackgroundDrawable(td2);

            // Start the transition
            td.startTransition(200);
            td2.startTransition(200);
        }

        // Update the oldDrawable
        oldBackground = ld;
        oldBackground2 = ld2;
    }

    /**
     * Builds the fragment with the header stored as pretty-printed JSON under
     * "moduleHeaderString". If serialising fails, the error is logged and the arguments are set
     * without that key.
     */
    public static MapFragment newInstance(ModuleHeader moduleHeader) {
        MapFragment fragment = new MapFragment();

        Bundle args = new Bundle();
        try {
            // Create object writer
            ObjectMapper mapper = new ObjectMapper();
            ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();

            // Pass the module header string
            String moduleHeaderString = ow.writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", moduleHeaderString);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }
}
