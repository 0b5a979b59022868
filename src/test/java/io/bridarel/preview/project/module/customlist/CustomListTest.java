/*
 * Robolectric tests drive a project screen through its custom list and favourite list modules,
 * whose backend answers are given as JSON, and also call the list adapter's matching directly.
 * row() merges default configData with per-test key/value pairs, customList() wraps rows in a
 * one-list container, and TALKS is the shared four-row fixture. UI tests open the project, poll
 * with waitFor until cards are laid out, then read titles and click cards, toolbar sheets or the
 * navigation list. The last test parses TALKS with Jackson and sets search criteria on
 * CustomListListAdapter, reading the marked-up titles it keeps. The h1000dp qualifier gives a tall
 * screen, so more cards are laid out as children for titles() to read.
 */
package io.bridarel.preview.project.module.customlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.customlist.filtering.CustomListFilter;
import io.bridarel.preview.project.module.customlist.row.CustomListRowActivity;
import io.bridarel.preview.project.module.favoritelist.FavoriteListFragment;
import io.bridarel.preview.project.module.favoritelist.FavoriteListListFragment;
import io.bridarel.util.MyMemory;
import io.bridarel.util.link.MyLinkHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Jobs 16 and 18: the custom list (rows, search, filters, row detail, article pages, favourites) and the favourite list. */
@Config(qualifiers = "h1000dp")
public class CustomListTest extends AppTest {

    /** A custom list row: every configData key the cards read; pairs "key", "value" after the title change them. */
    public static String row(int id, String title, String... changes) {
        // Insertion order keeps keys in the defaults' order; a change to an existing key
        // overwrites it in place, and a new key is appended.
        Map<String, String> c = new LinkedHashMap<>();
        // Alternating key, value; the title fills title_text, and "About " + title fills
        // supporting_text.
        String[] defaults = {"background_color", "#ffffff", "background_color_opened", "", "text_color", "#000000",
                "top_image_exists", "false", "top_image_url", "", "icon_image_exists", "false", "icon_image_url", "",
                "title_text_exists", "title_text", "title_text", title, "subtitle_text_exists", "false", "subtitle_text", "",
                "supporting_text_exists", "supporting_text", "supporting_text", "About " + title,
                "supporting_text_header_exists", "false", "supporting_text_header_text", "",
                "link_exists_1", "false", "link_exists_2", "false", "link_exists_3", "false",
                "favorite_button_exists", "true", "favorite_button_text", "Favourite",
                "favorite_button_text_color_inactive", "#000000", "favorite_button_text_color_active", "#ff4081",
                "favorite_button_image_url_active", "", "favorite_button_image_url_inactive", "",
                "onclick", "expand", "compact", "true", "article_on_expand", "false", "article_content", ""};
        // Defaults go in before changes, so a change wins: "favorite_button_text_color_inactive",
        // "parent" replaces "#000000", while "track", "code" adds a new key.
        for (String[] pairs : new String[][] {defaults, changes}) {
            // Steps by two, so the changes must come in pairs; an odd count throws
            // ArrayIndexOutOfBoundsException on pairs[i + 1].
            for (int i = 0; i < pairs.length; i += 2) {
                c.put(pairs[i], pairs[i + 1]);
            }
        }
        List<String> entries = new ArrayList<>();
        // Values are written as they are, so a value must hold no single quote or the JSON breaks.
        c.forEach((key, value) -> entries.add("'" + key + "':'" + value + "'"));
        // Single-quoted JSON; searchAndFiltersMatchTheRows swaps the quotes for double ones before
        // Jackson reads it.
        return "{'id':" + id + ",'pmclhId':1,'otherData':{},'configData':{" + String.join(",", entries) + "}}";
    }

    /** A custom list container (pmId 105, search on, filter category Track: Design, Code) with one list of the rows. */
    public static String customList(String... rows) {
        // Both filters belong to category 1 (pmclfcId 1) and test the row key track; the rows go
        // into the one list in the given order, which is the display order.
        return "{'id':1,'pmId':105,'searchEnabled':1,'searchTermColor':'#ff0000','searchConfigKeys':'','timestamp':'2015-06-01 10:00:00',"
                + "'filterCategories':[{'id':1,'name':'Track','filters':[{'id':1,'pmclfcId':1,'name':'Design','key':'track','value':'design'},"
                + "{'id':2,'pmclfcId':1,'name':'Code','key':'track','value':'code'}]}],"
                + "'customLists':[{'id':1,'pmId':105,'name':'Talks','description':'','bgColor':'#3f51b5','bgImage':'','icon':'',"
                + "'iconBgColor':'#eeeeee','scrollbar':'false','pmclchId':1,'pmclrdstId':1,'rows':[" + String.join(",", rows) + "]}]}";
    }

    /**
     * Row 1 has track "design, code" and an expanded link; row 2 has code; row 3 has design and a
     * two-page article; row 4 has no track and an expanded favourite button.
     */
    static final String TALKS = customList(
            row(1, "Opening Keynote", "track", "design, code", "link_exists_1", "expanded", "link_text_1", "Slides",
                    "link_text_color_1", "parent", "link_image_url_1", "", "link_url_1", "http://example.com/slides"),
            row(2, "Kotlin Workshop", "track", "code", "favorite_button_text_color_inactive", "parent"),
            row(3, "Design Systems", "track", "design", "article_on_expand", "true",
                    "article_content", "<apage><ah1>Page one</ah1></apage><apage><ap>Page two</ap></apage>"),
            row(4, "Lunch", "favorite_button_exists", "expanded", "favorite_button_text_color_inactive", "default"));

    /** The project: the custom list (pmId 105) first, the favourite list (pmId 111) second. */
    ProjectActivity openTalks() {
        // The content JSON keys each backend path by module pmId: 105 gets TALKS, and 111 gets a
        // favourite list with no rows.
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(5, 105, "Talks"), module(11, 111, "Favourites"))),
                "{'modules/customList/getCustomListContainer':{'105':" + TALKS + "},"
                        + "'modules/favoriteList/getFavoriteList':{'111':{'pmId':111,'name':'My talks','bgColor':'#ff4081',"
                        + "'bgImage':'','icon':'','iconBgColor':'#eeeeee','rows':[]}}}"));
        // Returns only once four cards are laid out, so callers can index cards 0 to 3.
        waitFor("the rows", () -> titles(projectActivity).size() == 4);
        return projectActivity;
    }

    /** The titles of the rows the shown list page holds. */
    static List<String> titles(ProjectActivity projectActivity) {
        List<String> titles = new ArrayList<>();
        // Null before the list fragment is inflated; the loop's null check then gives an empty
        // list, which lets waitFor keep polling.
        RecyclerView rv_list = (RecyclerView) projectActivity.findViewById(R.id.rv_list);
        // Only laid-out children are read, so these are the visible cards, not the adapter's full
        // data.
        for (int i = 0; rv_list != null && i < rv_list.getChildCount(); i++) {
            titles.add(((TextView) rv_list.getChildAt(i).findViewById(R.id.tv_title_text)).getText().toString());
        }
        return titles;
    }

    /**
     * The position is a child index among the laid-out cards, not an adapter position; after a
     * scroll, 0 is the first visible card.
     */
    static View card(ProjectActivity projectActivity, int position) {
        return ((RecyclerView) projectActivity.findViewById(R.id.rv_list)).getChildAt(position);
    }

    /** Picks a toolbar item and waits for its sheet's button. */
    static void openSheet(ProjectActivity projectActivity, int item, int button) {
        ((MaterialViewPager) projectActivity.findViewById(R.id.mvp_main)).getToolbar().getMenu().performIdentifierAction(item, 0);
        // Callers click the sheet's button next, so this waits until the button is visible.
        waitFor("the sheet", () -> projectActivity.findViewById(button).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchAndAFilterNarrowTheRows() {
        ProjectActivity projectActivity = openTalks();
        // Order follows the rows in TALKS.
        assertEquals(List.of("Opening Keynote", "Kotlin Workshop", "Design Systems", "Lunch"), titles(projectActivity));

        /* search: the rows whose texts hold the term (any case) */
        openSheet(projectActivity, R.id.action_search, R.id.fab_search);
        ((MaterialEditText) projectActivity.findViewById(R.id.met_search)).setText("DESIGN");
        // Only row 3 matches "DESIGN", so the track value "design" that rows 1 and 3 share is not
        // among the searched texts.
        projectActivity.findViewById(R.id.fab_search).performClick();
        // A finished search also hides the sheet (GONE).
        waitFor("the search", () -> titles(projectActivity).equals(List.of("Design Systems"))
                && projectActivity.findViewById(R.id.rl_search_bottom_sheet).getVisibility() == View.GONE);

        /* a filter: the rows of the track (a row without a track is left out); with the search cleared */
        openSheet(projectActivity, R.id.action_search, R.id.fab_search_clear);
        // Clearing restores all four rows first, so the filter alone decides the next result.
        projectActivity.findViewById(R.id.fab_search_clear).performClick();
        waitFor("all rows", () -> titles(projectActivity).size() == 4
                && projectActivity.findViewById(R.id.rl_search_bottom_sheet).getVisibility() == View.GONE);
        openSheet(projectActivity, R.id.action_filter, R.id.fab_filter);
        RecyclerView rv_filters = (RecyclerView) projectActivity.findViewById(R.id.rv_filters);
        // The Track category's two filters: Design at child 0, Code at child 1.
        waitFor("the filters", () -> rv_filters.getChildCount() == 2);
        // Checks Code; rows 1 ("design, code") and 2 hold it, row 3 has only design, and row 4 has
        // no track.
        rv_filters.getChildAt(1).findViewById(R.id.tv_filter).performClick();
        projectActivity.findViewById(R.id.fab_filter).performClick();
        // Row 1 passing shows that a comma-separated track value matches any of its entries.
        waitFor("the filtered rows", () -> titles(projectActivity).equals(List.of("Opening Keynote", "Kotlin Workshop")));
    }

    @Test
    public void aRowOpensItsDetailAndArticlePages() {
        ProjectActivity projectActivity = openTalks();
        // Card 0 is Opening Keynote; a click on its container starts the row activity.
        card(projectActivity, 0).findViewById(R.id.rl_row_custom_list_container).performClick();
        CustomListRowActivity detail = startedActivity(CustomListRowActivity.class);
        assertEquals("Opening Keynote", ((TextView) detail.findViewById(R.id.tv_title_text)).getText().toString());
        ViewGroup ll_links = (ViewGroup) detail.findViewById(R.id.ll_links);
        // Slides comes from link_text_1, which is the first entry in ll_links.
        assertEquals("Slides", ((TextView) ll_links.getChildAt(0).findViewById(R.id.tv_link_text)).getText().toString());

        // Card 2 has article_on_expand true, so its activity shows the article pager.
        card(projectActivity, 2).findViewById(R.id.rl_row_custom_list_container).performClick();
        CustomListRowActivity article = startedActivity(CustomListRowActivity.class);
        ViewPager vp_article = (ViewPager) article.findViewById(R.id.vp_article);
        // Each apage element in article_content becomes one page: two here.
        assertEquals(2, vp_article.getAdapter().getCount());
        // The page's views appear after the adapter exists, so this waits before reading them.
        waitFor("the first page", () -> vp_article.findViewById(R.id.ll_inner_container) != null);
        // The ah1 heading is the first child of the page container.
        assertEquals("Page one", ((TextView) ((ViewGroup) vp_article.findViewById(R.id.ll_inner_container)).getChildAt(0)).getText().toString());

        /* favourite colours "parent" and "default" (the list's colour, the dark text): a row's detail, its favourite on and off */
        card(projectActivity, 1).findViewById(R.id.rl_row_custom_list_container).performClick();
        // Card 1 uses "parent" as its inactive favourite colour; its activity only has to start.
        startedActivity(CustomListRowActivity.class);
        card(projectActivity, 3).findViewById(R.id.rl_row_custom_list_container).performClick();
        // Lunch's favourite button is "expanded", so it is the first entry of ll_links in the
        // detail.
        View favourite = ((ViewGroup) startedActivity(CustomListRowActivity.class).findViewById(R.id.ll_links)).getChildAt(0);
        favourite.performClick();
        // The second click turns the favourite off again, so the text takes the inactive colour.
        favourite.performClick();
        // With the inactive colour "default", the text is black at alpha 0xD9, not a colour given
        // in the row.
        assertEquals(Color.parseColor("#D9000000"), ((TextView) favourite.findViewById(R.id.tv_link_text)).getCurrentTextColor());
    }

    @Test
    public void aRowLinkCanBeLeftBeforeItsRowCameOrWhenItFailed() {
        // Two custom list modules, but only pmId 105 gets content, so 106 has nothing to load.
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(5, 105, "Talks"), module(5, 106, "Posters"))), "{'modules/customList/getCustomListContainer':{'105':" + TALKS + "}}"));
        waitFor("the rows", () -> titles(projectActivity).size() == 4);

        /* back before the row came (the backend holds its answer) */
        synchronized (server) {
            // The internal link names list 105 and row 2, which starts the row activity without a
            // card click.
            MyLinkHelper.goToLink("internal://105/customlistrowactivity/2", projectActivity);
            CustomListRowActivity row = startedActivity(CustomListRowActivity.class);
            row.onBackPressed();
            // Back must finish the activity even though no row has arrived.
            assertTrue(row.isFinishing());
        }

        /* no server for a list not loaded before: the loading ends, and back leaves */
        server.stop();
        // With the server stopped and list 106 never loaded, the row request can only fail.
        MyLinkHelper.goToLink("internal://106/customlistrowactivity/1", projectActivity);
        CustomListRowActivity offline = startedActivity(CustomListRowActivity.class);
        // The hidden loading bar shows the failure was handled; back must still finish the
        // activity afterwards.
        waitFor("the end of the loading", () -> offline.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void aRowWithoutClickOpensNothingInACardAnotherRowHadBefore() {
        // 30 rows: 15 talks with the default onclick "expand", then 15 breaks with onclick
        // "false".
        String[] rows = new String[30];
        for (int i = 0; i < rows.length; i++) {
            // Ids run from 1 to 30, so the titles are Talk 1 to Talk 15, then Break 16 to Break
            // 30.
            rows[i] = i < 15 ? row(i + 1, "Talk " + (i + 1)) : row(i + 1, "Break " + (i + 1), "onclick", "false");
        }
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall", module(5, 105, "Talks"))),
                "{'modules/customList/getCustomListContainer':{'105':" + customList(rows) + "}}"));
        waitFor("the rows", () -> titles(projectActivity).contains("Talk 1"));
        ((RecyclerView) projectActivity.findViewById(R.id.rv_list)).scrollBy(0, 100000);
        waitFor("the breaks", () -> titles(projectActivity).stream().allMatch(title -> title.startsWith("Break")));
        // Clicks every visible break; a reused card must not keep the click action of the talk it
        // showed before.
        for (int i = 0; i < titles(projectActivity).size(); i++) {
            card(projectActivity, i).findViewById(R.id.rl_row_custom_list_container).performClick();
        }
        // No activity may have been started by any of these clicks.
        assertFalse(started());
    }

    /** The favourites the server received (module openings are committed with them). */
    List<ObjectNode> favourites(int userId) {
        // Keeps the server's user inputs whose pcuihId is 1, which picks out the favourite
        // commits.
        return server.getUserInputs(userId).stream().filter(input -> input.path("pcuihId").asInt() == 1).collect(Collectors.toList());
    }

    @Test
    public void aFavouriteIsCommittedAndShowsInTheFavouriteList() {
        ProjectActivity projectActivity = openTalks();
        // Card 1 is Kotlin Workshop; its first ll_links entry is the favourite button.
        ViewGroup ll_links = (ViewGroup) card(projectActivity, 1).findViewById(R.id.ll_links);
        ll_links.getChildAt(0).performClick();
        // Commits are read per user, by the id of the signed-in user.
        int userId = MyMemory.getAuthenticatedUser().getUserObject().getId();
        waitFor("the commit", () -> favourites(userId).size() == 1);
        // arg1 carries the row id as text: "2" for Kotlin Workshop.
        assertEquals("2", favourites(userId).get(0).path("arg1").asText());

        ListView lv_nav = (ListView) projectActivity.findViewById(R.id.lv_nav);
        // Nav item 1 is the second module, the favourite list (pmId 111).
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        // The served favourite list has no rows, yet it shows Kotlin Workshop, favourited just
        // above.
        waitFor("the favourites", () -> current(projectActivity) instanceof FavoriteListFragment
                && titles(projectActivity).equals(List.of("Kotlin Workshop")));
        // Switching modules must remove the custom list's page fragment from the fragment manager.
        assertFalse(projectActivity.getSupportFragmentManager().getFragments().stream().anyMatch(page -> page instanceof CustomListListFragment));

        /* unfavourited on the favourite list (for the row's own list), it leaves the list the next time it opens */
        ((ViewGroup) card(projectActivity, 0).findViewById(R.id.ll_links)).getChildAt(0).performClick();
        // The unfavourite made in the favourite list is committed as a second input.
        waitFor("the second commit", () -> favourites(userId).size() == 2);
        // The commit carries the row's own list, pmId 105, not the favourite list's 111.
        assertEquals(105, favourites(userId).get(1).path("pmId").asInt());
        lv_nav.performItemClick(lv_nav.getChildAt(0), 0, lv_nav.getItemIdAtPosition(0));
        // Back on the talks, all four rows show again.
        waitFor("the talks", () -> titles(projectActivity).size() == 4);
        assertFalse(projectActivity.getSupportFragmentManager().getFragments().stream().anyMatch(page -> page instanceof FavoriteListListFragment));
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        // The rv_list check tells an empty list apart from one not yet inflated, since titles() is
        // empty in both cases.
        waitFor("no favourites", () -> titles(projectActivity).isEmpty() && projectActivity.findViewById(R.id.rv_list) != null);
    }

    /**
     * pmclfcId sets the filter's category; the adapter groups filters by it.
     */
    static CustomListFilter filter(int category, String key, String value) {
        CustomListFilter filter = new CustomListFilter();
        filter.setPmclfcId(category);
        filter.setKey(key);
        filter.setValue(value);
        return filter;
    }

    /**
     * The filters are copied into an ArrayList, because the list from Arrays.asList has a fixed
     * size.
     */
    static CustomListSearchCriteria criteria(String searchString, CustomListFilter... filters) {
        CustomListSearchCriteria criteria = new CustomListSearchCriteria();
        criteria.setSearchString(searchString);
        criteria.setFilters(new ArrayList<>(Arrays.asList(filters)));
        return criteria;
    }

    /**
     * Reads the adapter's customListRows field: the rows left after search and filters, whose
     * titles carry the highlight markup.
     */
    static List<String> titles(CustomListListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        adapter.customListRows.forEach(row -> titles.add(row.getConfigData().get("title_text")));
        return titles;
    }

    @Test
    public void searchAndFiltersMatchTheRows() throws Exception {
        // The date format matches the container's timestamp, so Jackson can parse it.
        ObjectMapper mapper = new ObjectMapper().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        // The quotes become double quotes so Jackson can read strict JSON; only list 0 is used.
        CustomListObject talks = mapper.readValue(TALKS.replace('\'', '"'), CustomListContainer.class).getCustomLists().get(0);
        talks.setSearchTermColor("#ff0000");
        // The second argument is null; only the adapter's matching is used, and no views are
        // bound.
        CustomListListAdapter adapter = new CustomListListAdapter(talks, null);

        /* a search term matches the texts in any case; the hits are emphasised in the list's search colour */
        adapter.setSearchCriteria(criteria("KEYNOTE"));
        // The hit keeps the title's own case and is wrapped in bold and font tags with the list's
        // colour.
        assertEquals(List.of("Opening <b><font color='#ff0000'>Keynote</font></b>"), titles(adapter));

        /* filters: any checked filter of a category, every category with a checked filter, together with the search */
        adapter.setSearchCriteria(criteria(null, filter(1, "track", "design"), filter(1, "track", "code")));
        // Both filters are in category 1, so any match passes: rows 1, 2 and 3 pass, and row 4 has
        // no track.
        assertEquals(List.of("Opening Keynote", "Kotlin Workshop", "Design Systems"), titles(adapter));
        // Two categories must both match: track design (rows 1 and 3) and title_text holding
        // "systems" (row 3), which leaves row 3.
        adapter.setSearchCriteria(criteria(null, filter(1, "track", "design"), filter(2, "title_text", "systems")));
        assertEquals(List.of("Design Systems"), titles(adapter));
        // The filter leaves rows 1 and 2, and only "Kotlin Workshop" holds "shop".
        adapter.setSearchCriteria(criteria("shop", filter(1, "track", "code")));
        assertEquals(List.of("Kotlin Work<b><font color='#ff0000'>shop</font></b>"), titles(adapter));

        /* a row without a subtitle or supporting text is searched in the texts it has */
        talks.getRows().get(3).getConfigData().remove("subtitle_text");
        talks.getRows().get(3).getConfigData().remove("supporting_text");
        adapter.setSearchCriteria(criteria("lunch"));
        // The search still reaches the title and does not fail on the missing texts.
        assertEquals(List.of("<b><font color='#ff0000'>Lunch</font></b>"), titles(adapter));

        /* nothing to search or filter: all rows */
        adapter.setSearchCriteria(criteria(null));
        // A null search string with no filters leaves all four rows.
        assertEquals(4, titles(adapter).size());
    }
}
