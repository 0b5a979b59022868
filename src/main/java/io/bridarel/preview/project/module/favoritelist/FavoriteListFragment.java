/*
 * Shows a favourite-list module in the same pager layout. When the view is created it shows the
 * activity's loading state, titles the toolbar with the module name, and posts the module id and
 * current project id to the favourite-list endpoint. A successful answer is parsed asynchronously
 * into a FavoriteListObject, wrapped in a FavoriteListModule and given to a single-page adapter. A
 * network failure, or an exception while starting the parse, ends loading with an error message.
 * rootView and mvp_main are assigned before the request, so the callbacks can reach the pager.
 */
package io.bridarel.preview.project.module.favoritelist;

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
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FavoriteListFragment extends ModuleFragment {

    private View rootView;
    private MaterialViewPager mvp_main;

    /**
     * Null until parsing finishes; only the parsed list object is stored in it, not the module
     * header.
     */
    private FavoriteListModule favoriteListModule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the custom-list layout, which has to contain the pager with id mvp_main that is
        // looked up below.
        rootView = inflater.inflate(R.layout.fragment_custom_list, container,
                false);
        init();
        return rootView;
    }

    private void init() {
        // Opens the loading state that the request callbacks close.
        projectActivity.startLoading(0);
        initMaterialViewPager();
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
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));
        // Unlike the FAQ request, this one also carries the project: pId is MyMemory's current
        // project id. For example, module 7 in project 3 posts pmId "7" and pId "3".
        postPairs.put("pId", Integer.toString(MyMemory.getCurrentProjectId()));

        MyRequestHelper myRequestHelper = new MyRequestHelper();

        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_FAVORITE_LIST)).setPostPairs(postPairs).request(new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException e) {
                // An IO failure ends loading with the message and leaves the pager without an
                // adapter.
                projectActivity.stopLoading("Something went wrong.");
            }

            @Override
            public void onSuccess(MyResponse myResponse, String responseString) {

                try{

                    MyJSONParse.asyncParse(responseString, FavoriteListObject.class, new MyJSONParseCallback() {
                        @Override
                        public void onParseFinished(Object parseResult) {

                            FavoriteListObject favoriteListObject = (FavoriteListObject) parseResult;

                            favoriteListModule = new FavoriteListModule();

                            favoriteListModule.setFavoriteListObject(favoriteListObject);

                            // start runs before stopLoading, so the pager is filled before the
                            // loading state ends. If the fragment has already left, start does
                            // nothing, but loading still ends.
                            start(favoriteListModule);

                            projectActivity.stopLoading();

                        }
                    });

                } catch (Exception e) {
                    projectActivity.stopLoading("Something went wrong.");
                }

            }
        });

    }

    private void start(FavoriteListModule favoriteListModule) {

        if (!isAdded()) return; // left (another module chosen) before the answer came

        // The child fragment manager keeps the list page owned by this fragment, so the page goes
        // away with it.
        mvp_main
                .getViewPager()
                .setAdapter(
                        new FavoriteListFragmentAdapter(getChildFragmentManager(), mvp_main, favoriteListModule));

        // Bind the title strip to the pager
        mvp_main.getPagerTitleStrip().setViewPager(mvp_main.getViewPager());

    }

    /**
     * Serializes the header with Jackson into pretty-printed JSON under "moduleHeaderString". If
     * that throws, the error is logged and the fragment is returned with empty arguments.
     */
    public static FavoriteListFragment newInstance(ModuleHeader moduleHeader) {
        FavoriteListFragment moduleFragment = new FavoriteListFragment();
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
