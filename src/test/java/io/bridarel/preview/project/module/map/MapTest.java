/*
 * Runs the map module in a project activity with canned content of two frames and two items at the
 * frames' centres. It then checks the markers, the camera frames, the item detail activity, an
 * internal link to an item, the locations tab, and leaving and coming back. The map view's
 * children are read as the markers in item order, and their horizontal centres are compared with
 * the view's centre to follow the camera. A second test checks that leaving before the answer
 * leaves no pager.
 */
package io.bridarel.preview.project.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.link.MyLinkHelper;

import org.junit.Test;

/** Job 14: the map module (map with markers and frame buttons, locations list, location detail). */
public class MapTest extends AppTest {

    /**
     * Builds one map item as single-quoted JSON with an empty description and empty image links.
     */
    static String item(int id, String name, float lat, float longi) {
        return "{'id':" + id + ",'name':'" + name + "','shortDescription':'About " + name + "','description':'',"
                + "'lat':" + lat + ",'longi':" + longi + ",'iconUrl':'','imageUrl':'','bannerImageUrl':''}";
    }

    /**
     * Each frame sits on one item, Campus on Main Hall and Downtown on Station, both at zoom 15.
     */
    static final String MAP = "{'bgColor':'#3f51b5','textColor':'#ffffff',"
            + "'mapFrames':[{'name':'Campus','lat':43.0,'longi':-79.0,'zoom':15},{'name':'Downtown','lat':43.1,'longi':-79.1,'zoom':15}],"
            + "'mapItems':[" + item(5, "Main Hall", 43.0f, -79.0f) + "," + item(6, "Station", 43.1f, -79.1f) + "]}";

    @Test
    public void theMapShowsItsItemsAndOpensTheirDetails() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(42, 142, "Welcome"), module(2, 102, "Map"))), "{'modules/map/getMap':{'102':" + MAP + "}}"));
        ListView lv_nav = (ListView) projectActivity.findViewById(R.id.lv_nav);
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        // The map is module 2 with id 102, reached through drawer row 1; the wait holds until both
        // markers are children of the map view.
        waitFor("the markers", () -> projectActivity.findViewById(R.id.mapview) != null
                && ((ViewGroup) projectActivity.findViewById(R.id.mapview)).getChildCount() == 2);
        MapView mapView = (MapView) projectActivity.findViewById(R.id.mapview);
        View mainHall = mapView.getChildAt(0);
        View station = mapView.getChildAt(1);
        assertEquals("Main Hall", mainHall.getContentDescription());

        /* the first frame centres the camera on Main Hall; the Downtown button moves it to the station */
        int centre = mapView.getWidth() / 2;
        // The first frame is applied at start, so Main Hall's centre must lie within 1 pixel of
        // the view's centre; a 480-pixel-wide view, for example, allows 239 to 241.
        assertEquals(centre, (mainHall.getLeft() + mainHall.getRight()) / 2, 1);
        ViewGroup ll_map_frame_buttons = (ViewGroup) projectActivity.findViewById(R.id.ll_map_frame_buttons);
        assertEquals("Downtown", ((TextView) ll_map_frame_buttons.getChildAt(1)).getText().toString());
        // Button 1 is Downtown, the second frame, so the camera should move until Station is
        // centred within the same 1-pixel margin.
        ll_map_frame_buttons.getChildAt(1).performClick();
        waitFor("the camera move", () -> Math.abs((station.getLeft() + station.getRight()) / 2 - centre) <= 1);

        /* a marker tap shows its labels; info opens its detail */
        station.performClick();
        assertEquals("Station", ((TextView) projectActivity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("About Station", ((TextView) projectActivity.findViewById(R.id.tv_short_description)).getText().toString());
        projectActivity.findViewById(R.id.fab_info).performClick();
        MapItemActivity detail = startedActivity(MapItemActivity.class);
        assertEquals("Station", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // Station's description is empty, so the detail shows the fallback text.
        assertEquals("No further description currently available.", ((TextView) detail.findViewById(R.id.tv_description)).getText().toString());

        /* a link to the item opens its detail, loaded from the server */
        MyLinkHelper.goToLink("internal://102/mapactivity/6", projectActivity);
        // The link names module 102 and item 6, which is Station.
        TextView tv_name = (TextView) startedActivity(MapItemActivity.class).findViewById(R.id.tv_name);
        waitFor("the linked item", () -> tv_name.getText().toString().equals("Station"));

        /* the locations tab lists the items; a row opens its detail */
        ((ViewPager) projectActivity.findViewById(R.id.vp_main)).setCurrentItem(1);
        waitFor("the rows", () -> projectActivity.findViewById(R.id.rv_list) != null
                && ((RecyclerView) projectActivity.findViewById(R.id.rv_list)).getChildCount() == 2);
        View row = ((RecyclerView) projectActivity.findViewById(R.id.rv_list)).getChildAt(0);
        assertEquals("Main Hall", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.rl_map_list_row_container).performClick();
        assertEquals("About Main Hall", ((TextView) startedActivity(MapItemActivity.class).findViewById(R.id.tv_short_description)).getText().toString());

        /* chosen again after another module, the map shows its pages again */
        lv_nav.performItemClick(lv_nav.getChildAt(0), 0, lv_nav.getItemIdAtPosition(0));
        // Drawer row 0 is Welcome; the map pager is gone once that module replaces the map.
        waitFor("the other module", () -> projectActivity.findViewById(R.id.vp_main) == null);
        assertFalse(projectActivity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(page -> page instanceof MapMapFragment || page instanceof MapListFragment)); // the pages went with the map
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        // Back on the map, the pager again holds both pages as children.
        waitFor("the pages again", () -> projectActivity.findViewById(R.id.vp_main) != null
                && ((ViewPager) projectActivity.findViewById(R.id.vp_main)).getChildCount() == 2);
    }

    @Test
    public void leavingTheMapBeforeItArrives() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(42, 142, "Welcome"), module(2, 102, "Map"))), "{'modules/map/getMap':{'102':" + MAP + "}}"));
        leaveBeforeTheAnswer(projectActivity);
        // After leaving before the answer, the map pager must not appear.
        assertEquals(null, projectActivity.findViewById(R.id.vp_main));
    }
}
