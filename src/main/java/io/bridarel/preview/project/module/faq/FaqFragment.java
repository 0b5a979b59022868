/*
 * Shows an FAQ module. When the view is created it shows the activity's loading state, titles the
 * pager toolbar with the module name, and posts the module's pmId to the FAQ endpoint. A
 * successful answer is parsed asynchronously into a FaqObject and wrapped together with the header
 * in a FaqModule. That module is handed to a pager adapter that makes one tab per category. A
 * network failure, or an exception while starting the parse, ends loading with an error message.
 * rootView and mvp_main are assigned before the request starts, so the later callbacks can reach
 * the pager.
 */
package io.bridarel.preview.project.module.faq;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.github.florent37.materialviewpager.MaterialViewPager;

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

public class FaqFragment extends ModuleFragment {

    private View rootView;
    private MaterialViewPager mvp_main;

    /**
     * Built only when parsing finishes, so it stays null while the request is pending or after it
     * fails.
     */
    private FaqModule faqModule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_faq, container,
                false);
        // Runs after rootView is assigned, because initMaterialViewPager looks the pager up inside
        // that view.
        init();
        return rootView;
    }

    private void init() {
        setInitialScreen();
        initMaterialViewPager();
    }

    private void setInitialScreen() {
        // Opens the loading state that every request outcome below closes with stopLoading, with
        // or without a message.
        projectActivity.startLoading(0);
    }

    private void initMaterialViewPager() {

        mvp_main = (MaterialViewPager) rootView.findViewById(R.id.mvp_main);

        Toolbar toolbar = mvp_main.getToolbar();

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(moduleHeader.getName());

        if (toolbar != null) {
            projectActivity.setToolbar(toolbar);
        }

        Map<String, String> postPairs = new HashMap<>();
        // pmId is the only form field sent, as a decimal string; for example, module id 42 is
        // posted as "42".
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        MyRequestHelper myRequestHelper = new MyRequestHelper();

        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_FAQ)).setPostPairs(postPairs).request(new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException e) {
                projectActivity.stopLoading("Something went wrong.");
            }

            @Override
            public void onSuccess(MyResponse myResponse, String responseString) {

                // Anything thrown while handing the string to the parser ends loading with the
                // same message as a network failure.
                try{

                    MyJSONParse.asyncParse(responseString, FaqObject.class, new MyJSONParseCallback() {
                        @Override
                        public void onParseFinished(Object parseResult) {

                            FaqObject faqObject = (FaqObject) parseResult;

                            faqModule = new FaqModule();
                            faqModule.setHeader(moduleHeader);
                            faqModule.setFaqObject(faqObject);

                            start(faqModule);

                            // Runs even when start returned early because the fragment had left,
                            // so the loading state still ends.
                            projectActivity.stopLoading();

                        }
                    });

                } catch (Exception e) {
                    projectActivity.stopLoading("Something went wrong.");
                }

            }
        });

    }

    private void start(FaqModule faqModule) {

        if (!isAdded()) return; // left (another module chosen) before the answer came

        // The adapter gets the child fragment manager, so the category pages belong to this
        // fragment and not to the activity; it is set before the title strip is bound so the strip
        // has pages and titles to show.
        mvp_main
                .getViewPager()
                .setAdapter(
                        new FaqFragmentAdapter(getChildFragmentManager(), mvp_main, faqModule));

        // Bind the title strip to the pager
        mvp_main.getPagerTitleStrip().setViewPager(mvp_main.getViewPager());

    }

    /**
     * Serializes the header with Jackson to pretty-printed JSON and stores it under
     * "moduleHeaderString" in the arguments. If serialization throws, the error is logged and the
     * fragment is returned with an empty arguments Bundle.
     */
    public static FaqFragment newInstance(ModuleHeader moduleHeader) {
        FaqFragment moduleFragment = new FaqFragment();
        Bundle args = new Bundle();

        try {
            ObjectMapper mapper = new ObjectMapper();
            ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();
            String moduleHeaderString = ow.writeValueAsString(moduleHeader);

            args.putString("moduleHeaderString", moduleHeaderString);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }

        moduleFragment.setArguments(args);
        return moduleFragment;
    }

}
