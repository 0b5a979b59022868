/*
 * A fragment for a custom module page that inflates its layout, binds its views with ButterKnife
 * and sets placeholder text. It can also fetch the module's CustomHeader config by posting the
 * module's pmId, then parse the response off the caller's path and hand the result to a callback.
 * It can also style the toolbar and give it to the owning project activity. newInstance stores the
 * ModuleHeader as pretty-printed JSON under the "moduleHeaderString" argument.
 */
package io.bridarel.preview.project.module.custom.customtemplate;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.preview.project.module.custom.CustomHeader;
import io.bridarel.util.MyGenericCallback;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CustomTemplateFragment extends ModuleFragment {
    protected CustomHeader customHeader;
    View rootView;
    Toolbar toolbar;
    @InjectView(R.id.rl_main) RelativeLayout rl_main;
    @InjectView(R.id.tv_test) TextView tv_test;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns rootView to be attached by its host
        // rather than adding it to the container itself.
        rootView = inflater.inflate(R.layout.fragment_custom_template, container, false);
        // Injection has to come before init, because init writes to tv_test, which is only set
        // once inject has run.
        ButterKnife.inject(this, rootView);
        init();
        return rootView;
    }

    /** Contains or calls all the functionality to make the page live. */
    private void init () {
        tv_test.setText("Hello World!");
    }

    /** Applies the theme's bold content typeface and text color. Not called from init(). */
    private void initThematic () {
        Typeface tf_bold = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_BOLD);
        tv_test.setTypeface(tf_bold);
        tv_test.setTextColor(MyMiscUtil.getColorWithAlpha("#FFFFFF", 87));
    }

    /** Retrieves this module's CustomHeader config and passes the parsed result to the callback. */
    private void retrieveCustomConfig (final MyGenericCallback myGenericCallback) {
        // Loading starts before the request, and each outcome ends it: failure calls stopLoading
        // with a message, and success calls it without one.
        projectActivity.startLoading(0);

        Map<String, String> postPairs = new HashMap<>();
        // The server is told which module to answer for by the pmId of moduleHeader, sent as a
        // string form field.
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CUSTOM_HEADER))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        projectActivity.stopLoading("Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {

                        /* ASYNC PARSE */
                        MyJSONParse.asyncParse(responseString, CustomHeader.class,
                                new MyJSONParseCallback() {
                                    @Override
                                    public void onParseFinished(Object parsedObj) {
                                        // A null callback is allowed; the response is still
                                        // parsed, but the result is dropped.
                                        if (myGenericCallback != null) {
                                            myGenericCallback.onCallback(parsedObj);
                                        }
                                    }
                                });
                        /* END OF ASYNC PARSE */

                        projectActivity.stopLoading();
                    }
                });
    }

    /** This sets things up in the Custom Module's Toolbar. */
    private void setToolbar(Toolbar toolbar, String title,
                            int color, int colorAccent) {

        // Init my toolbar and set its colors.
        toolbar.setBackgroundColor(color);
        toolbar.setTitleTextColor(colorAccent);
        toolbar.setTitle(title);
        // The toolbar is passed to the activity only after its background, title color and title
        // are set.
        projectActivity.setToolbar(toolbar);
    }

    /** Creates the fragment with the module header serialized to JSON in its arguments. */
    public static CustomTemplateFragment newInstance(ModuleHeader moduleHeader) {
        CustomTemplateFragment fragment = new CustomTemplateFragment();
        Bundle args = new Bundle();

        try {
            // The default pretty printer adds line breaks and indentation to the stored JSON
            // string; it does not change the data.
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String moduleHeaderString = ow.writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", moduleHeaderString);


        } catch (Exception e) {
            // If serialization fails, the error is logged and the fragment still gets an arguments
            // bundle, but without the "moduleHeaderString" key.
            Log.e("JSON Parsing Error", e.toString());
        }

        fragment.setArguments(args);
        return fragment;
    }

}
