/*
 * Shows a portal module as a vertical stack of row views fetched from the server. onCreateView
 * inflates the layout, and init looks up the views, sets the toolbar and title, then calls
 * sendRequest to post the module's pmId. On success the response is parsed asynchronously into a
 * PortalObject and handed to start, which builds one view per row through getPortalRowView. A hero
 * row in first position goes into a parallax container behind the scroll view and drives the
 * toolbar fade and the parallax shift during scrolling; any other first row hides that container.
 * newInstance stores the module header as JSON in the fragment arguments.
 */
package io.bridarel.preview.project.module.portal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PortalFragment extends ModuleFragment {
    private View rootView;
    private PortalModule portalModule;

    @InjectView(R.id.toolbar_portal)
    Toolbar toolbar_portal;

    @InjectView(R.id.rl_parallax_container)
    RelativeLayout rl_parallax_container;

    @InjectView(R.id.osv_main)
    ObservableScrollView osv_main;

    @InjectView(R.id.ll_main)
    LinearLayout ll_main;

    @InjectView(R.id.v_anchor)
    View v_anchor;

    /**
     * Set from the top_hero_height dimension only when the first row is a hero row; stays 0
     * otherwise.
     */
    private int parallaxHeight = 0;

    int finalHeight = 0;
    int finalWidth = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_portal, container, false);

        init();

        return rootView;
    }

    /**
     * Looks up each view on rootView before the request is sent, so the request callbacks and
     * start can use them. The toolbar and title are set here, so they show while loading.
     */
    private void init(){
        toolbar_portal = (Toolbar)rootView.findViewById(R.id.toolbar_portal);
        projectActivity.setToolbar(toolbar_portal);
        projectActivity.setTitle(moduleHeader.getName());

        ll_main = (LinearLayout)rootView.findViewById(R.id.ll_main);
        rl_parallax_container = (RelativeLayout)rootView.findViewById(R.id.rl_parallax_container);
        osv_main = (ObservableScrollView)rootView.findViewById(R.id.osv_main);
        v_anchor = rootView.findViewById(R.id.v_anchor);

        sendRequest();
    }

    /**
     * Posts the module id and shows the loading indicator. That indicator is cleared either in
     * onFailure or at the end of start.
     */
    private void sendRequest(){
        final MyConfig myConfig = new MyConfig();

        //forces the header to be transparent
        toolbar_portal.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, Color.parseColor(myConfig.get(R.string.ck_primary_color))));

        // The server selects the portal by this single pmId pair, taken from the current module
        // header.
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        projectActivity.startLoading(Color.parseColor(myConfig.get(R.string.ck_primary_color)));
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_PORTAL))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        projectActivity.stopLoading("Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        // This only guards the PortalModule creation and the call that starts the
                        // parse. The parse result arrives later in onParseFinished.
                        try{
                            portalModule = new PortalModule();
                            MyJSONParse.asyncParse(responseString, PortalObject.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object object) {
                                    portalModule.setPortalObject((PortalObject)object);

                                    // start is only reached once parsing finishes, so the rows are
                                    // built after both the network call and the parse have
                                    // completed.
                                    start(portalModule);
                                }
                            });
                        } catch (Exception e){
                            Toast
                                    .makeText(
                                            getActivity(),
                                            getActivity().getResources().getString(R.string.toast_internet_response_failure),
                                            Toast.LENGTH_LONG
                                    )
                                    .show();
                        }
                    }
                })
        ;
    }

    /**
     * Pushes the hero content down by the action bar height plus the status bar height. Example: a
     * top padding of 16, an action bar of 56 and a status bar of 24 give a top padding of 96
     * pixels, so the content clears the overlaid toolbar.
     */
    private View _modifyTopHeroView(View view){
        LinearLayout ll_hero_content_container = (LinearLayout)view.findViewById(R.id.ll_hero_content_container);
        ll_hero_content_container.setPadding(
                ll_hero_content_container.getPaddingLeft(),
                (
                        ll_hero_content_container.getPaddingTop() +
                                projectActivity.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material) +
                                projectActivity._getStatusBarHeight()
                ),
                ll_hero_content_container.getPaddingRight(),
                ll_hero_content_container.getPaddingBottom()
        );

        return view;
    }

    private void start(PortalModule portalModule){
        if (!isAdded()) return; // left (another module chosen) before the answer came
        portalModule.getPortalObject().getConfigData();

        //add each one to the body...
        for(int i = 0; i < portalModule.getPortalObject().getRows().size(); i++){
            final PortalRow portalRow = portalModule.getPortalObject().getRows().get(i);

            //check to see if there is a top-sitting hero view...
            if(i == 0 && portalRow.getPmprtId() == 1){
                //how high can we get before the change in hue happens?
                toolbar_portal.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.colorPrimary)));

                // The hero branch runs only for row 0 with pmprtId 1. The cast below relies on
                // getPortalRowView returning a HeroRowView for that id.
                parallaxHeight = getResources().getDimensionPixelSize(R.dimen.top_hero_height);

                final PortalRowView portalRowView = (PortalRowView)getPortalRowView(portalRow);

                //get the height of this view
                final ViewTreeObserver observer = portalRowView.getViewTreeObserver();
                // The hero's height is unknown until layout, so the anchor size, the container
                // size and the scroll callbacks are set inside this global layout listener.
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The anchor and the parallax container both get this measured height, so
                        // the scroll content starts just below the hero.
                        final int height = portalRowView.getMeasuredHeight();
                        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                height
                        );

                        v_anchor.setLayoutParams(rlp);
                        rl_parallax_container.setLayoutParams(rlp);

                        osv_main.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                            @Override
                            public void onScrollChanged(int scrollY, boolean dragging, boolean fromTouch) {
                                final int baseColor = getResources().getColor(R.color.colorPrimary);
                                // Alpha rises linearly and caps at 1 once the hero has scrolled
                                // fully past. Example: a height of 600 and a scrollY of 300 give
                                // alpha 0.5. A scrollY of 900 gives min(1, 1.5) = 1.
                                final float alpha = Math.min(1, (float)scrollY / height);

                                toolbar_portal.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
                                // The container moves at half the scroll speed, which creates the
                                // parallax effect. Example: scrollY 300 shifts the hero down by
                                // 150 while the content moves up by 300.
                                ViewHelper.setTranslationY(rl_parallax_container, scrollY / 2);
                            }

                            @Override
                            public void onDownMotionEvent() {

                            }

                            @Override
                            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

                            }
                        });
                    }
                });

                // Changes the RelativeLayout position rule of the scroll view relative to the view
                // with id 3 before the hero is attached.
                RelativeLayout.LayoutParams osvLayoutParams = (RelativeLayout.LayoutParams)osv_main.getLayoutParams();
                osvLayoutParams.addRule(RelativeLayout.BELOW, 3);
                osv_main.setLayoutParams(osvLayoutParams);

                //set the header to be the top of the scrollview
                osv_main.scrollVerticallyTo(0);

                //attach it to the parallax container
                rl_parallax_container.addView(portalRowView);
            }
            else if(i == 0 && portalRow.getPmprtId() != 1){
                // A non-hero first row gets a toolbar drawn with a fixed alpha value, and the
                // parallax views are removed from layout.
                toolbar_portal.setBackgroundColor(ScrollUtils.getColorWithAlpha(100, getResources().getColor(R.color.colorPrimary)));

                v_anchor.setVisibility(View.GONE);
                rl_parallax_container.setVisibility(View.GONE);

                ll_main.addView(getPortalRowView(portalRow));
            }
            else{
                // Rows after the first always go straight into ll_main in list order, whatever
                // their type.
                ll_main.addView(getPortalRowView(portalRow));
            }
        }

        // Reached only after every row has been added. When the fragment is no longer added, start
        // returns early and this call is skipped.
        projectActivity.stopLoading();
    }

    /**
     * Maps the row type id to a view. Ids 1 to 4 get dedicated row views, and any other id gets a
     * plain "Working" TextView, so unknown types still render.
     */
    private View getPortalRowView(PortalRow portalRow){
        View portalRowView = null;
        switch(portalRow.getPmprtId()){
            // The hero uses the Activity context and wires its module tile to open that module
            // through projectActivity.
            case 1:
                final HeroRowView heroRowView = new HeroRowView(getActivity(), portalRow);
                portalRowView = heroRowView;

                final ModuleView moduleView = heroRowView.getModuleView();

                moduleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        projectActivity.launchModule(moduleView.getModuleHeader());
                    }
                });

                break;
            // Types 2 to 4 are built with the application context and receive projectActivity for
            // their own interactions.
            case 2:
                portalRowView = new ModuleHeaderRowView(BaseApplication.getAppContext(), portalRow, projectActivity);
                break;
            case 3:
                portalRowView = new TextRowView(BaseApplication.getAppContext(), portalRow, projectActivity);
                break;
            case 4:
                portalRowView = new GalleryImagesRowView(BaseApplication.getAppContext(), portalRow, projectActivity);
                break;
            default:
                final TextView tv = new TextView(getActivity());
                tv.setText("Working");
                portalRowView = tv;
                break;
        }
        return portalRowView;
    }

    /**
     * Serializes the header with Jackson under the key "moduleHeaderString". If serialization
     * throws, the error is logged and the arguments are set without that key.
     */
    public static PortalFragment newInstance(ModuleHeader moduleHeader){
        final PortalFragment fragment = new PortalFragment();
        final Bundle args = new Bundle();

        try {
            final ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            final String moduleHeaderString = ow.writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", moduleHeaderString);
        } catch (Exception e){
            Log.e("JSON Parsing Error 1", e.toString());
        }

        fragment.setArguments(args);

        return fragment;
    }
}
