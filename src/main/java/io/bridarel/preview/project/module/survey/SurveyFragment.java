/*
 * Shows one survey module. On view creation it starts a loading state, titles the toolbar with the
 * inherited moduleHeader's name, and posts that header's pmId to the survey endpoint. It then
 * parses the reply asynchronously into a SurveyContainerObject and wraps it, together with the
 * header, in a SurveyModule. start then recolors the toolbar and fills a RecyclerView with a
 * SurveySurveyAdapter. newInstance stores the header as JSON in the arguments, and onResume
 * rebinds the list so cards pick up surveys finished in the meantime.
 */
package io.bridarel.preview.project.module.survey;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class SurveyFragment extends ModuleFragment {

    private SurveyModule surveyModule;
    private View rootView;

    Bundle savedInstanceState = null;

    /**
     * Stays null until start runs after a successful reply, which is why onResume checks it before
     * rebinding.
     */
    SurveySurveyAdapter ssa = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned to the fragment machinery, which
        // attaches it itself.
        rootView = inflater.inflate(R.layout.fragment_survey, container, false);
        this.savedInstanceState = savedInstanceState;
        init();
        return rootView;
    }

    private void init() {
        // The loading state and toolbar are set up before the request goes out, so the callbacks
        // below always find them in place to stop or recolor.
        setInitialScreen();
        sendRequest();
    }

    private void setInitialScreen() {
        // Loading is ended by stopLoading in the failure path, in the catch, and after start in
        // the parse callback.
        projectActivity.startLoading(0);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_survey);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(moduleHeader.getName());
        projectActivity.setToolbar(toolbar);
    }

    private void sendRequest() {
        Map<String, String> postPairs = new HashMap<String, String>();
        // The id is sent as a decimal string in the POST body, e.g. pmId 42 becomes "42".
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_SURVEY))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        projectActivity.stopLoading("Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        // The try wraps the call that starts the parse, so exceptions thrown while
                        // starting it end loading with the generic message.
                        try {
                            MyJSONParse.asyncParse(responseString, SurveyContainerObject.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object object) {
                                    // The cast holds because the parser was asked for
                                    // SurveyContainerObject.class.
                                    SurveyContainerObject surveyContainerObject = (SurveyContainerObject) object;
                                    surveyModule = new SurveyModule();
                                    surveyModule.setHeader(moduleHeader);
                                    surveyModule.setSurveyContainerObject(surveyContainerObject);
                                    // The list is built before loading stops, so the content is in
                                    // place when the loading state goes away.
                                    start(surveyModule);
                                    projectActivity.stopLoading();
                                }
                            });
                        } catch (final Exception e) {
                            projectActivity.stopLoading("Something went wrong.");
                        }
                    }
                });
    }

    private void start(SurveyModule surveyModule) {
        if (!isAdded()) return; // left (another module chosen) before the answer came
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, such as an
        // empty one, so both colors must be well formed, e.g. "#RRGGBB".
        setToolbarColors(Color.parseColor(surveyModule.getSurveyContainerObject().getBgColor()),
                Color.parseColor(surveyModule.getSurveyContainerObject().getTextColor()));
        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list_surveys);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        ssa = new SurveySurveyAdapter(surveyModule.getSurveyContainerObject(), this);
        mRecyclerView.setAdapter(ssa);

        // The first scroll switches off entrance animations, so only rows bound before the user
        // scrolls slide in.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ssa.stopAssigningAnimations();
            }
        });
    }

    /**
     * The color is the lower layer and the transparent drawable is drawn on top of it, so the
     * result looks like a solid color. The same LayerDrawable is set on both the support action
     * bar and the toolbar.
     */
    private void setToolbarColors(int newColor, int textColor) {
        Toolbar toolbar_survey = (Toolbar) rootView.findViewById(R.id.toolbar_survey);
        toolbar_survey.setTitleTextColor(textColor);

        Drawable colorDrawable = new ColorDrawable(newColor);
        Drawable bottomDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        LayerDrawable ld = new LayerDrawable(new Drawable[] { colorDrawable, bottomDrawable });
        projectActivity.getSupportActionBar().setBackgroundDrawable(ld);
        toolbar_survey.setBackgroundDrawable(ld);
    }

    /**
     * If serialization throws, the error is only logged and the fragment is still returned, with
     * arguments that lack "moduleHeaderString".
     */
    public static SurveyFragment newInstance(ModuleHeader moduleHeader) {
        SurveyFragment fragment = new SurveyFragment();

        Bundle args = new Bundle();
        try {
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String moduleHeaderString = ow.writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", moduleHeaderString);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter asks UserInputRead for the finished state on every bind, so a full rebind
        // here refreshes card colors and texts after a survey is completed elsewhere.
        if(ssa != null) ssa.notifyDataSetChanged();
    }
}
