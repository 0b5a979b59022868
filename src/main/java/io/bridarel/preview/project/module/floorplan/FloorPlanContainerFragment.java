/*
 * Shows one floor-plan module. The view is inflated, the toolbar gets the module name and a
 * loading indicator starts, then a POST request with the module's pmId fetches the floor-plan
 * container as JSON. The response is parsed into a FloorPlanContainer and wrapped with the module
 * header in a FloorPlanModule. That module is handed to start, which recolors the toolbar from the
 * container's colors and fills a RecyclerView through FloorPlanAdapter. A request failure, or an
 * exception while starting the parse, stops loading with an error message; moduleHeader and
 * projectActivity are inherited from ModuleFragment.
 */
package io.bridarel.preview.project.module.floorplan;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class FloorPlanContainerFragment extends ModuleFragment {

    /**
     * Set only inside the parse callback, so it stays null until a response has been parsed.
     */
    private FloorPlanModule floorPlanModule;
    private View rootView;

    /**
     * Created in start; the scroll listener reaches the adapter through this field rather than a
     * local.
     */
    FloorPlanAdapter floorPlanAdapter;
    Bundle savedInstanceState = null;

    private Drawable oldBackground = null;
    private Drawable oldBackground2 = null;


    /**
     * Writes the header as pretty-printed JSON with Jackson under "moduleHeaderString". If writing
     * fails, the error is logged and the fragment still gets a Bundle, only without that key.
     */
    public static FloorPlanContainerFragment newInstance(ModuleHeader moduleHeader) {
        FloorPlanContainerFragment fpcf = new FloorPlanContainerFragment();
        Bundle args = new Bundle();
        try {
            ObjectMapper mapper = new ObjectMapper();
            ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();
            String moduleHeaderString = ow.writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", moduleHeaderString);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }
        fpcf.setArguments(args);
        return fpcf;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because setInitialScreen, start and setToolbarColors all look up views
        // from it, and start may run long after this method returns.
        rootView = inflater.inflate(R.layout.fragment_floor_plan_container, container, false);
        this.savedInstanceState = savedInstanceState;
        init();
        return rootView;
    }

    private void init() {
        // The title and loading indicator are set before the request goes out, so they show while
        // waiting for the answer.
        setInitialScreen();
        sendRequest();
    }

    private void setInitialScreen() {
        projectActivity.startLoading(0);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_floor_plan_container);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(moduleHeader.getName());
        projectActivity.setToolbar(toolbar);
    }

    private void sendRequest() {
        Map<String, String> postPairs = new HashMap<String, String>();
        // pmId is posted as its decimal string, for example 12 becomes "12".
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_FLOOR_PLAN))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        projectActivity.stopLoading("Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        try {
                            // Only this callback builds floorPlanModule and touches the list, once
                            // the response has been turned into a FloorPlanContainer.
                            MyJSONParse.asyncParse(responseString, FloorPlanContainer.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object parsedObject) {
                                    FloorPlanContainer fpc = (FloorPlanContainer) parsedObject;
                                    floorPlanModule = new FloorPlanModule();
                                    floorPlanModule.setHeader(moduleHeader);
                                    floorPlanModule.setFloorPlanContainer(fpc);
                                    start(floorPlanModule);
                                    // Runs even when start returned early because the fragment was
                                    // no longer added, so the loading indicator is cleared either
                                    // way.
                                    projectActivity.stopLoading();
                                }
                            });
                        } catch (Exception e) {
                            projectActivity.stopLoading("Something went wrong.");
                        }
                    }
                });
    }

    private void start(FloorPlanModule floorPlanModule){
        if (!isAdded()) return; // left (another module chosen) before the answer came
        // Both colors arrive as strings in the container and go through Color.parseColor, for
        // example "#3F51B5". A string it cannot read makes it throw IllegalArgumentException
        // before the list is set up.
        setToolbarColors(Color.parseColor(floorPlanModule.getFloorPlanContainer().getBgColor()),
                Color.parseColor(floorPlanModule.getFloorPlanContainer().getTextColor()));

        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list_floor_plans);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Declares that the RecyclerView's own size does not change with the adapter's contents.
        mRecyclerView.setHasFixedSize(true);
        floorPlanAdapter = new FloorPlanAdapter(floorPlanModule.getFloorPlanContainer(), this);
        mRecyclerView.setAdapter(floorPlanAdapter);

        //once the list is scrolled, the adapter stops animating newly shown rows
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                floorPlanAdapter.stopAssigningAnimations();
            }
        });
    }

    /**
     * Paints the toolbar and the support action bar with a two-layer drawable: the background
     * color under a transparent layer, so what shows is the plain color. The same LayerDrawable
     * instance is set on both.
     */
    private void setToolbarColors(int bgColorInt, int textColorInt){
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_floor_plan_container);
        toolbar.setTitleTextColor(textColorInt);
        //setting toolbar colors
        Drawable colorDrawable = new ColorDrawable(bgColorInt);
        Drawable bottomDrawable = new ColorDrawable(getResources().getColor(
                android.R.color.transparent));
        LayerDrawable ld = new LayerDrawable(new Drawable[] { colorDrawable,
                bottomDrawable });
        projectActivity.getSupportActionBar().setBackgroundDrawable(ld);
        toolbar.setBackgroundDrawable(ld);
    }

    private void _changeColor(int colorInt) {
        PagerSlidingTabStrip psts_main = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_main);
        Drawable colorDrawable = new ColorDrawable(colorInt);
        Drawable bottomDrawable = new ColorDrawable(getResources().getColor(
                android.R.color.transparent));
        LayerDrawable ld = new LayerDrawable(new Drawable[] { colorDrawable,
                bottomDrawable });

        Drawable colorDrawable2 = new ColorDrawable(colorInt);
        Drawable bottomDrawable2 = new ColorDrawable(getResources().getColor(
                android.R.color.transparent));
        LayerDrawable ld2 = new LayerDrawable(new Drawable[] { colorDrawable2,
                bottomDrawable2 });

        if (oldBackground == null) {

            projectActivity.getSupportActionBar().setBackgroundDrawable(ld);
            psts_main.setBackgroundDrawable(ld2);

        } else {

            TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                    oldBackground, ld });

            TransitionDrawable td2 = new TransitionDrawable(new Drawable[] {
                    oldBackground2, ld2 });

            projectActivity.getSupportActionBar().setBackgroundDrawable(td);
            psts_main.setBackgroundDrawable(td2);

            td.startTransition(200);
            td2.startTransition(200);

        }

        oldBackground = ld;
        oldBackground2 = ld2;
    }
}
