/*
 * Runs two network checks through the shared test harness. The first opens a project whose Help
 * module has FAQ content on the test server and waits for that content to load. It then stops the
 * server and moves between modules to compare one never loaded with one loaded before. The second
 * sends one request through MyRequestHelper and one through HttpUtil to the same endpoint, and
 * collects both callback results in a single list.
 */
package io.bridarel.util.internet;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.github.florent37.materialviewpager.MaterialViewPager;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.faq.FaqTest;
import io.bridarel.preview.project.module.gallery.GalleryFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 11: module content loaded once is shown from the cache when the server cannot be reached; requests of any form are sent. */
public class CacheTest extends AppTest {

    @Test
    public void aModuleLoadedOnceShowsItsCachedContentOffline() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(10, 101, "Help"), module(3, 103, "Photos"))), "{'modules/faq/getFaq':{'101':" + FaqTest.FAQ + "}}"));
        waitFor("the questions", () -> projectActivity.findViewById(R.id.tv_question) != null);
        // The server stops only after the Help questions are shown, so that module's answer has
        // been received once; the Photos module has not been requested yet.
        server.stop();

        /* a module never loaded fails */
        ListView lv_nav = (ListView) projectActivity.findViewById(R.id.lv_nav);
        // Position 1 is the second nav entry, the module never opened while the server was up.
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        // The gallery screen still becomes current; only the toast shows that its load failed.
        waitFor("the failure", () -> current(projectActivity) instanceof GalleryFragment && "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));

        /* the loaded one shows what the server answered before */
        lv_nav.performItemClick(lv_nav.getChildAt(0), 0, lv_nav.getItemIdAtPosition(0));
        waitFor("the cached questions", () -> projectActivity.findViewById(R.id.tv_question) != null);
        // The expected tab title and question are those of FaqTest.FAQ, so these values can only
        // come from the earlier answer.
        assertEquals("Travel", ((MaterialViewPager) projectActivity.findViewById(R.id.mvp_main)).getViewPager().getAdapter().getPageTitle(0));
        assertEquals("Where do I park?", ((TextView) projectActivity.findViewById(R.id.tv_question)).getText().toString());
    }

    @Test
    public void aGetAndAPostWithoutFieldsAreSent() {
        startServer(container(1, project(10, "Main Hall")));
        List<String> answers = new ArrayList<>();
        MyRequestCallback callback = new MyRequestCallback() {
            @Override
            public void onSuccess(MyResponse myResponse, String responseString) {
                answers.add(responseString);
            }

            @Override
            public void onFailure(MyResponse myResponse, IOException e) {
                answers.add("failed: " + e);
            }
        };
        // The GET goes through MyRequestHelper, and the next request goes through HttpUtil, so
        // both senders are exercised.
        MyRequest get = new MyRequest();
        get.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_PROJECT_CONTAINER_CORE));
        get.setMethod("GET");
        new MyRequestHelper().request(get, callback);
        // No method is set on this request; the test counts it as the POST without fields.
        MyRequest post = new MyRequest();
        post.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_PROJECT_CONTAINER_CORE));
        HttpUtil.getInstance().request(post, callback);
        // Callbacks arrive asynchronously and in no fixed order, so the test waits on the count
        // alone.
        waitFor("both answers", () -> answers.size() == 2);
        // Both requests carry no code or id, so the server returns the same error string twice,
        // and the order of the list does not matter.
        assertEquals(List.of("\"No project container matches the code or id: \"", "\"No project container matches the code or id: \""), answers);
    }
}
