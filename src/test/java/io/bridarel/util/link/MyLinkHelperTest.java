/*
 * Builds a custom list module whose first row carries three links, then opens that project. It
 * clicks the link views inside the row's ll_links container in order and checks what each click
 * starts. The second test gives internal links with a part missing or a module not in the project,
 * and checks that no activity start is recorded.
 */
package io.bridarel.util.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.customlist.CustomListFragment;
import io.bridarel.preview.project.module.customlist.CustomListTest;
import io.bridarel.preview.project.module.customlist.row.CustomListRowActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 7: links on a custom list card: an internal link opens the row it names (loaded from the server), a web link the browser, a module link the project screen. */
public class MyLinkHelperTest extends AppTest {

    @Test
    public void anInternalLinkOpensTheRowAndAWebLinkTheBrowser() {
        String links = CustomListTest.customList(
                CustomListTest.row(1, "Opening Keynote", "favorite_button_exists", "false",
                        "link_exists_1", "true", "link_text_1", "Next talk", "link_text_color_1", "default", "link_image_url_1", "",
                        "link_url_1", "internal://105/customlistrowactivity/2",
                        "link_exists_2", "true", "link_text_2", "Venue", "link_text_color_2", "default", "link_image_url_2", "",
                        "link_url_2", "example.com/venue",
                        "link_exists_3", "true", "link_text_3", "All talks", "link_text_color_3", "default", "link_image_url_3", "",
                        "link_url_3", "internal://105/projectActivity"),
                CustomListTest.row(2, "Kotlin Workshop"));
        // The content key '105' must match the module id in module(5, 105, ...) and in the links.
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall", module(5, 105, "Talks"))),
                "{'modules/customList/getCustomListContainer':{'105':" + links + "}}"));
        // rv_list exists only once the module loads, and it has children only after its rows are
        // bound, so the test waits for both conditions.
        waitFor("the rows", () -> projectActivity.findViewById(R.id.rv_list) != null
                && ((RecyclerView) projectActivity.findViewById(R.id.rv_list)).getChildCount() > 0);
        RecyclerView rv_list = (RecyclerView) projectActivity.findViewById(R.id.rv_list);
        ViewGroup ll_links = (ViewGroup) rv_list.getChildAt(0).findViewById(R.id.ll_links);

        ll_links.getChildAt(0).performClick();
        CustomListRowActivity detail = startedActivity(CustomListRowActivity.class);
        TextView tv_title_text = (TextView) detail.findViewById(R.id.tv_title_text);
        // The row screen fetches row 2 from the server, so the title fills in later and must be
        // waited for.
        waitFor("the row from the server", () -> tv_title_text.getText().toString().equals("Kotlin Workshop"));

        ll_links.getChildAt(1).performClick();
        // Each call takes the next recorded start, so this one picks up the browser intent from
        // the second click.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/venue", browser.getDataString());

        /* a module link (the application context starts it) opens the project screen on that module */
        ll_links.getChildAt(2).performClick();
        // The module link reopens the project screen, with the Talks custom list as its current
        // fragment.
        assertTrue(current(startedActivity(ProjectActivity.class)) instanceof CustomListFragment);
    }

    @Test
    public void anInternalLinkMissingItsTargetItemOrModuleOpensNothing() {
        // Three broken internal links: one gives only the module, one names the row screen without
        // a row id, and one names module 999, which this project does not have.
        String links = CustomListTest.customList(CustomListTest.row(1, "Opening Keynote", "favorite_button_exists", "false",
                "link_exists_1", "true", "link_text_1", "Talks", "link_text_color_1", "default", "link_image_url_1", "",
                "link_url_1", "internal://105",
                "link_exists_2", "true", "link_text_2", "A talk", "link_text_color_2", "default", "link_image_url_2", "",
                "link_url_2", "internal://105/customlistrowactivity",
                "link_exists_3", "true", "link_text_3", "Elsewhere", "link_text_color_3", "default", "link_image_url_3", "",
                "link_url_3", "internal://999/projectActivity"));
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall", module(5, 105, "Talks"))),
                "{'modules/customList/getCustomListContainer':{'105':" + links + "}}"));
        waitFor("the rows", () -> projectActivity.findViewById(R.id.rv_list) != null
                && ((RecyclerView) projectActivity.findViewById(R.id.rv_list)).getChildCount() > 0);
        ViewGroup ll_links = (ViewGroup) ((RecyclerView) projectActivity.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.ll_links);

        ll_links.getChildAt(0).performClick();
        ll_links.getChildAt(1).performClick();
        ll_links.getChildAt(2).performClick();
        // Any click that started an activity would leave an intent in the queue, so null shows
        // that none of the three did.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
