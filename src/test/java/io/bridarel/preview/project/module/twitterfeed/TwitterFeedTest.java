/*
 * Checks the Twitter feed module through the project screen: a container with two feeds is served,
 * the feeds entry is chosen from the navigation list, and each feed must get a tab, a page whose
 * list reads its search query, and a compose button that starts a send intent. Pages are matched
 * to feeds by reading the query back out of each list's adapter by reflection, since pager
 * children need not follow tab order. Leaving the module and choosing it again must rebuild the
 * pages.
 */
package io.bridarel.preview.project.module.twitterfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 21: twitter feeds (a tab per feed with its search timeline, the compose button). */
public class TwitterFeedTest extends AppTest {

    /**
     * composeButtonExists is an int; both feeds pass 1, and the second feed tries an empty
     * composeButtonDefaultText.
     */
    static String feed(int id, String name, String query, int compose, String text) {
        return "{'id':" + id + ",'pmtfcId':1,'name':'" + name + "','description':'','query':'" + query + "','bannedTweetIds':'',"
                + "'timestamp':'2015-06-01 10:00:00','composeButtonExists':" + compose + ",'composeButtonBgColor':'',"
                + "'composeButtonIcon':'','composeButtonDefaultText':'" + text + "'}";
    }

    /**
     * Two feeds under one container; only the first has default compose text.
     */
    static final String CONTAINER = "{'name':'Tweets','bgColor':'#55acee','twitterFeeds':["
            + feed(1, "Event", "#demodays", 1, "Hello #demodays") + "," + feed(2, "Speakers", "from:speakers", 1, "") + "]}";

    @Test
    public void eachFeedHasItsTabAndTimelineAndComposesItsText() throws Exception {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(42, 142, "Welcome"), module(14, 114, "Tweets"))), "{'modules/twitterFeed/getTwitterFeedContainer':{'114':" + CONTAINER + "}}"));
        ListView lv_nav = (ListView) projectActivity.findViewById(R.id.lv_nav);
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        // Two pager children, one page per feed, mark that the feeds are in place.
        waitFor("the feeds", () -> projectActivity.findViewById(R.id.vp_main) != null
                && ((ViewPager) projectActivity.findViewById(R.id.vp_main)).getChildCount() == 2);

        // The tab strip's first child holds the tab views in feed order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) projectActivity.findViewById(R.id.psts_main)).getChildAt(0);
        assertEquals("Event", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Speakers", ((TextView) tabs.getChildAt(1)).getText().toString());

        /* each page's list shows the search timeline of its feed; the compose button hands its text on */
        Map<String, View> pageByQuery = new HashMap<>();
        ViewPager vp_main = (ViewPager) projectActivity.findViewById(R.id.vp_main);
        for (int i = 0; i < vp_main.getChildCount(); i++) {
            // The list adapter's private timeline field, and that object's query field, tell which
            // feed the page shows.
            Object timeline = field(((ListView) vp_main.getChildAt(i).findViewById(R.id.lv_twitter_feed)).getAdapter(), "timeline");
            pageByQuery.put((String) field(timeline, "query"), vp_main.getChildAt(i));
        }
        pageByQuery.get("#demodays").findViewById(R.id.fab_compose_tweet).performClick();
        // The first feed sends its default text as given.
        assertEquals("Hello #demodays", composed());
        pageByQuery.get("from:speakers").findViewById(R.id.fab_compose_tweet).performClick();
        // With no default text, the shared text is expected to be the feed name.
        assertEquals("Speakers", composed());

        /* chosen again after another module, the feeds show their pages again */
        lv_nav.performItemClick(lv_nav.getChildAt(0), 0, lv_nav.getItemIdAtPosition(0));
        // Choosing the first entry replaces the feeds, so the pager goes away.
        waitFor("the other module", () -> projectActivity.findViewById(R.id.vp_main) == null);
        assertFalse(projectActivity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(page -> page instanceof TwitterFeedFeedFragment)); // the pages went with the feeds
        // Chosen again, the feeds must rebuild both pages.
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        waitFor("the feeds again", () -> projectActivity.findViewById(R.id.vp_main) != null
                && ((ViewPager) projectActivity.findViewById(R.id.vp_main)).getChildCount() == 2);
    }

    /** The text of the share intent the compose button started. */
    static String composed() {
        // Takes the next activity intent the application started and requires it to be a send
        // action.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        return intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** A field the Twitter Kit stand-in keeps (it has no getters: the app never reads them back). */
    static Object field(Object object, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, and
        // setAccessible opens private fields; an unknown name throws NoSuchFieldException.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void leavingTheFeedsBeforeItArrives() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(42, 142, "Welcome"), module(14, 114, "Tweets"))), "{'modules/twitterFeed/getTwitterFeedContainer':{'114':" + CONTAINER + "}}"));
        // After leaving before the container is served, no pager may appear on the project screen.
        leaveBeforeTheAnswer(projectActivity);
        assertEquals(null, projectActivity.findViewById(R.id.vp_main));
    }
}
