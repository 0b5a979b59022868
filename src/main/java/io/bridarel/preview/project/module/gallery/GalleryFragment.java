/*
 * Shows a gallery module as swipeable pages, one per gallery, and tints the action bar and tab
 * strip with each page's background colour. onCreateView must assign rootView before init runs,
 * because every later step looks up views through it. init starts the loading indicator, sets up
 * the toolbar and posts the module's pmId to the gallery URL. The JSON response is parsed
 * asynchronously into GalleryObject items and wrapped in a GalleryModule, which start turns into a
 * ViewPager with a tab strip. oldBackground and oldBackground2 carry the previous tint from one
 * _changeColor call to the next so that colour changes can fade.
 */
package io.bridarel.preview.project.module.gallery;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A gallery module fragment that contains the gallery module data.
 */
public class GalleryFragment extends ModuleFragment {

    // Class vars
    private View rootView;
    /**
     * The last layered drawable given to the action bar; oldBackground2 is its twin for the tab
     * strip. While it is null, _changeColor sets the colours directly instead of cross-fading.
     */
    private Drawable oldBackground = null;
    private Drawable oldBackground2 = null;
    private GalleryModule galleryModule;

    /**
     * Overrides the onCreateView and returns the view from the xml layout file.
     * @param inflater the layout inflater.
     * @param container the container.
     * @param savedInstanceState the saved instance state.
     * @return the view parsed from the xml layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // View
        rootView = inflater.inflate(R.layout.fragment_gallery, container, false);

        // Initialize
        init();

        return rootView;

    }

    /**
     * Initialize the gallery module fragment.
     */
    private void init() {

        // Loading
        projectActivity.startLoading(0);

        // Toolbar
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_gallery);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(moduleHeader.getName());
        // The toolbar is handed to the activity; _changeColor later recolours the activity's
        // support action bar.
        projectActivity.setToolbar(toolbar);

        // Load data from server
        sendRequest();

    }

    /**
     * Sends the request to get the gallery data.
     */
    private void sendRequest() {

        // The request body carries only the module header's pmId as a decimal string, so 42 is
        // sent as "42".
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_GALLERY)).setPostPairs(postPairs).request(new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException e) {
                // A network failure ends loading with a message and leaves the pager empty.
                projectActivity.stopLoading("Something went wrong.");
            }

            @Override
            public void onSuccess(MyResponse myResponse, String responseString) {

                try {

                    // An exception thrown by the parse call itself ends loading with the same
                    // message as a network failure.
                    MyJSONParse.asyncParseToArrayList(responseString, GalleryObject.class, new MyJSONParseCallback() {

                        @Override
                        public void onParseFinished(Object object) {

                            // The callback delivers a plain Object; it holds a list of the
                            // GalleryObject class named in the parse call.
                            ArrayList<GalleryObject> galleryObjects = (ArrayList) object;

                            // Initialize
                            galleryModule = new GalleryModule();
                            galleryModule.setHeader(moduleHeader);
                            galleryModule.setGalleryObjects(galleryObjects);

                            // Start
                            start(galleryModule);

                            // Loading is stopped after start returns, so it also stops when start
                            // exits early because the fragment is no longer added.
                            projectActivity.stopLoading();

                        }
                    });

                } catch (Exception e) {
                    projectActivity.stopLoading("Something went wrong.");
                }

            }

        });

    }

    /**
     * Starts the gallery module fragment.
     * @param galleryModule the GalleryModule object.
     */
    private void start(final GalleryModule galleryModule) {

        if (!isAdded()) return; // left (another module chosen) before the answer came

        // Set adapter
        ViewPager vp_main = (ViewPager) rootView.findViewById(R.id.vp_main);
        // The child fragment manager is used because each page is a fragment nested inside this
        // one.
        vp_main.setAdapter(new GalleryFragmentAdapter(getChildFragmentManager(), galleryModule));

        // Set pager sliding tab strip
        PagerSlidingTabStrip psts_main = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main);
        psts_main.setViewPager(vp_main);
        // The listener is set on the tab strip rather than on the pager, because the strip
        // registers itself on the pager and passes page events on to this delegate.
        psts_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Theme colors
                String bgColor = galleryModule.getGalleryObjects().get(position).getBgColor();
                // bgColor must be a form that Color.parseColor accepts, such as "#RRGGBB" or
                // "#AARRGGBB"; anything else throws IllegalArgumentException.
                _changeColor(Color.parseColor(bgColor));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Theme colors
        if (!galleryModule.getGalleryObjects().isEmpty()) {
            // onPageSelected does not fire for the page shown first, so page 0's colour is applied
            // here. An empty list skips this step so that get(0) is never reached.
            String bgColor = galleryModule.getGalleryObjects().get(0).getBgColor();
            _changeColor(Color.parseColor(bgColor));
            // This replaces the strip drawable that _changeColor just set with a plain colour.
            // oldBackground2 still holds ld2, so the next page change fades from ld2.
            psts_main.setBackgroundColor(Color.parseColor(bgColor));
        }

    }

    /**
     * Changes the tab color.
     * @param newColor
     */
    private void _changeColor(int newColor) {

        PagerSlidingTabStrip psts_main = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main);
        // The colour layer sits under a transparent layer, so the result looks like the plain
        // colour.
        Drawable colorDrawable = new ColorDrawable(newColor);
        Drawable bottomDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        LayerDrawable ld = new LayerDrawable(new Drawable[]{colorDrawable, bottomDrawable});

        // A second set of drawables is built because a Drawable instance keeps a single callback
        // and its own bounds, so one instance should not be shared between two views.
        Drawable colorDrawable2 = new ColorDrawable(newColor);
        Drawable bottomDrawable2 = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        LayerDrawable ld2 = new LayerDrawable(new Drawable[]{colorDrawable2, bottomDrawable2});

        // The first call has nothing to fade from. Later calls cross-fade from the previous layers
        // to the new ones over 200 ms.
        if (oldBackground == null) {

            projectActivity.getSupportActionBar().setBackgroundDrawable(ld);
            psts_main.setBackgroundDrawable(ld2);

        } else {

            TransitionDrawable td = new TransitionDrawable(new Drawable[]{oldBackground, ld});
            TransitionDrawable td2 = new TransitionDrawable(new Drawable[]{oldBackground2, ld2});

            projectActivity.getSupportActionBar().setBackgroundDrawable(td);
            psts_main.setBackgroundDrawable(td2);
            td.startTransition(200);
            td2.startTransition(200);

        }

        // The new layers are kept as the starting point for the next fade.
        oldBackground = ld;
        oldBackground2 = ld2;

    }

    /**
     * Returns a new instance of this fragment.
     * @return the new instance of this fragment.
     */
    public static GalleryFragment newInstance(ModuleHeader moduleHeader) {

        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();

        // Convert module header object to string
        try {

            // The header is passed to the fragment as a JSON string under "moduleHeaderString". If
            // serialization fails, the error is only logged and the argument is left out.
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String moduleHeaderString = ow.writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", moduleHeaderString);

        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }

        fragment.setArguments(args);
        return fragment;

    }

}
