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

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 11: module content loaded once is shown from the cache when the server cannot be reached. */
public class CacheTest extends AppTest {

    @Test
    public void aModuleLoadedOnceShowsItsCachedContentOffline() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(10, 101, "Help"), module(3, 103, "Photos"))), "{'modules/faq/getFaq':{'101':" + FaqTest.FAQ + "}}"));
        waitFor("the questions", () -> projectActivity.findViewById(R.id.tv_question) != null);
        server.stop();

        /* a module never loaded fails */
        ListView lv_nav = (ListView) projectActivity.findViewById(R.id.lv_nav);
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        waitFor("the failure", () -> current(projectActivity) instanceof GalleryFragment && "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));

        /* the loaded one shows what the server answered before */
        lv_nav.performItemClick(lv_nav.getChildAt(0), 0, lv_nav.getItemIdAtPosition(0));
        waitFor("the cached questions", () -> projectActivity.findViewById(R.id.tv_question) != null);
        assertEquals("Travel", ((MaterialViewPager) projectActivity.findViewById(R.id.mvp_main)).getViewPager().getAdapter().getPageTitle(0));
        assertEquals("Where do I park?", ((TextView) projectActivity.findViewById(R.id.tv_question)).getText().toString());
    }
}
