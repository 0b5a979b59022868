/*
 * Drives the floor plan screens under Robolectric with canned server content built from the item
 * and filter helpers and the shared CONTAINER. The first two tests go from the module list into
 * FloorPlanActivity, whose pager holds the plan on page 0 and the list of locations on page 1, and
 * check that touches on the plan and rows in the list select items. The second of them rebuilds
 * the activity from saved state first. The filter test skips the screen and reads the adapter's
 * filtered items directly through kept. The helpers pin, tapPin and tap turn plan units into
 * screen touches, and rows waits for the list.
 */
package io.bridarel.preview.project.module.floorplan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.bridarel.AppTest;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.floorplan.filtering.FloorPlanFilter;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 20: floor plans (list, plan with pins, list of locations, filters). */
public class FloorPlanTest extends AppTest {

    /**
     * Builds one floor plan item as single-quoted JSON; x and y are plan units on a 0 to 100 scale
     * with y counted from the bottom, and tags is a comma list that the filters search.
     */
    static String item(int id, String name, int x, int y, String tags) {
        return "{'id':" + id + ",'pmfphId':1,'name':'" + name + "','shortDescription':'About " + name + "','gotoLink':'',"
                + "'thumbUrl':'','x':" + x + ",'y':" + y + ",'size':1,'sizeType':'','icon':'','tags':'" + tags + "'}";
    }

    /**
     * Builds one filter as single-quoted JSON; filters with the same category number are
     * alternatives, and value is the text looked for in an item's tags.
     */
    static String filter(int id, int category, String name, String value) {
        return "{'id':" + id + ",'pmfpfcId':" + category + ",'name':'" + name + "','key':'tags','value':'" + value + "'}";
    }

    /**
     * One container with a single 100 by 100 plan holding a Food and a Talks filter in one
     * category, the Cafe pin at (25, 75) and the Stage pin at (75, 25).
     */
    static final String CONTAINER = "{'bgColor':'#3f51b5','textColor':'#ffffff','floorPlans':[{'id':1,'pmfcphId':1,"
            + "'name':'Ground Floor','shortDescription':'Hall A','bgColor':'#3f51b5','textColor':'#ffffff',"
            + "'bgImage':'ic_place_red_36dp','width':100,'height':100,'timestamp':'2015-06-01 10:00:00',"
            + "'filterCategories':[{'name':'Kind','filters':[" + filter(1, 1, "Food", "food") + "," + filter(2, 1, "Talks", "talk") + "]}],"
            + "'items':[" + item(11, "Cafe", 25, 75, "Food,drinks") + "," + item(12, "Stage", 75, 25, "talks") + "]}]}";

    @Test
    public void aPlanShowsItsPinsLocationsAndFilters() {
        // The Floor Plans module is second in the project, so its container answer is keyed by its
        // id 113 and the module is reached through drawer row 1.
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(42, 142, "Welcome"), module(13, 113, "Floor Plans"))),
                "{'modules/floorPlan/getFloorPlanContainer':{'113':" + CONTAINER + "}}"));
        ListView lv_nav = (ListView) projectActivity.findViewById(R.id.lv_nav);
        lv_nav.performItemClick(lv_nav.getChildAt(1), 1, lv_nav.getItemIdAtPosition(1));
        waitFor("the plans", () -> current(projectActivity) instanceof FloorPlanContainerFragment
                && ((RecyclerView) projectActivity.findViewById(R.id.rv_list_floor_plans)).getChildCount() == 1);
        RecyclerView rv_list_floor_plans = (RecyclerView) projectActivity.findViewById(R.id.rv_list_floor_plans);
        assertEquals("Ground Floor", ((TextView) rv_list_floor_plans.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // A click on the row container starts FloorPlanActivity, which startedActivity then
        // returns.
        rv_list_floor_plans.getChildAt(0).findViewById(R.id.rl_floor_plan_row_container).performClick();

        FloorPlanActivity plan = startedActivity(FloorPlanActivity.class);
        TextView tv_name = (TextView) plan.findViewById(R.id.tv_name);
        /* a drag across a pin selects nothing */
        PointF stage = pin(plan, 75, 25);
        // The drag starts 60 pixels left of the Stage pin, crosses it and ends 60 pixels right,
        // all 3 pixels above its point as in tapPin; the name staying the plan's shows that a
        // moving gesture is not taken as a tap.
        long now = SystemClock.uptimeMillis();
        MyFloorPlanView mpfv = (MyFloorPlanView) plan.findViewById(R.id.mpfv_floorplan);
        mpfv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stage.x - 60, stage.y - 3, 0));
        mpfv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, stage.x, stage.y - 3, 0));
        mpfv.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, stage.x + 60, stage.y - 3, 0));
        // With nothing selected, the name field shows the plan's own name.
        assertEquals("Ground Floor", tv_name.getText().toString());
        // Stage sits at plan (75, 25), which pin turns into 0.75 of the source width and 0.75 of
        // the source height because y counts from the bottom.
        tapPin(plan, 75, 25);
        assertEquals("Stage", tv_name.getText().toString());

        /* a location picked in the list is selected on the plan */
        ViewPager vp_floor_plan = (ViewPager) plan.findViewById(R.id.vp_floor_plan);
        // Page 1 of the pager is the list; the items are listed in CONTAINER order, so row 0 is
        // the Cafe.
        vp_floor_plan.setCurrentItem(1);
        RecyclerView rv_list = rows(plan, 2);
        rv_list.getChildAt(0).findViewById(R.id.rl_floor_plan_item_row_container).performClick();
        // Picking a row flips the pager back to page 0, the plan, before the selection is read.
        waitFor("the plan page", () -> vp_floor_plan.getCurrentItem() == 0);
        assertEquals("Cafe", tv_name.getText().toString());

        /* the Food filter, applied on the list page, keeps the cafe only; its row still selects it on the plan */
        vp_floor_plan.setCurrentItem(1);
        // The filter button opens a panel whose two rows are the Food and Talks filters of the
        // single category.
        plan.findViewById(R.id.fab_filter).performClick();
        waitFor("the filters", () -> plan.findViewById(R.id.rv_filters) != null
                && ((RecyclerView) plan.findViewById(R.id.rv_filters)).getChildCount() == 2);
        ((RecyclerView) plan.findViewById(R.id.rv_filters)).getChildAt(0).findViewById(R.id.tv_filter).performClick();
        // Tapping the mask closes the panel; the list then has one row, because only the Cafe's
        // tags "Food,drinks" contain "food" when case is ignored, while the Stage's "talks" do
        // not.
        plan.findViewById(R.id.v_mask).performClick();
        android.view.View cafe = rows(plan, 1).getChildAt(0);
        assertEquals("Cafe", ((TextView) cafe.findViewById(R.id.tv_name)).getText().toString());
        cafe.findViewById(R.id.rl_floor_plan_item_row_container).performClick();
        waitFor("the plan page", () -> vp_floor_plan.getCurrentItem() == 0);
        // The plan page is looked up among the activity's fragments by type, so the name read is
        // the one on the plan fragment's own view after the filtered row was picked.
        FloorPlanFragment planPage = (FloorPlanFragment) plan.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof FloorPlanFragment).findFirst().get();
        assertEquals("Cafe", ((TextView) planPage.getView().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aLocationPickedAfterTheScreenTurnedIsSelectedOnThePlan() throws Exception {
        // Swapping single quotes for double quotes lets Jackson parse the constant; the first plan
        // is taken and its timestamp field dropped to form the extra the activity reads.
        String floorPlan = ((ObjectNode) new ObjectMapper().readTree(CONTAINER.replace('\'', '"')).get("floorPlans").get(0))
                .without("timestamp").toString(); // as the plans list hands it on (Gson), less the date
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloorPlanActivity.class).putExtra("floorPlanObjectString", floorPlan);
        Bundle state = new Bundle();
        // setup takes this first instance through create, start, resume and visible, so it builds
        // its pages before its state is saved.
        ActivityController<FloorPlanActivity> before = Robolectric.buildActivity(FloorPlanActivity.class, intent).setup();
        shown(before.get()); // its pages are made
        // Saving state and then tearing the first instance down mirrors a screen turn; the second
        // instance is set up from that bundle with the same intent.
        before.saveInstanceState(state).pause().stop().destroy();
        FloorPlanActivity plan = shown(Robolectric.buildActivity(FloorPlanActivity.class, intent).setup(state).get()); // turned
        ViewPager vp_floor_plan = (ViewPager) plan.findViewById(R.id.vp_floor_plan);
        vp_floor_plan.setCurrentItem(1);
        // Row 0 is the Cafe, as in the first test.
        rows(plan, 2).getChildAt(0).findViewById(R.id.rl_floor_plan_item_row_container).performClick();
        waitFor("the plan page", () -> vp_floor_plan.getCurrentItem() == 0);
        // The page comes from the pager's adapter at position 0, so the check reads the plan page
        // held by the recreated pager.
        FloorPlanFragment planPage = (FloorPlanFragment) vp_floor_plan.getAdapter().instantiateItem(vp_floor_plan, 0);
        assertEquals("Cafe", ((TextView) planPage.getView().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aFilterKeepsTheItemsMatchingEveryCategoryWithACheckedFilter() throws Exception {
        // Cafe's tags include food, Stage's include talks, and Lab's include Talks and upper; the
        // positions play no part in filtering.
        FloorPlanObject plan = new ObjectMapper().readValue(("{'items':[" + item(1, "Cafe", 0, 0, "Food,drinks,ground") + ","
                + item(2, "Stage", 0, 0, "talks,ground") + "," + item(3, "Lab", 0, 0, "Talks,upper") + "]}").replace('\'', '"'), FloorPlanObject.class);
        // Food and Talks share category 1, while Upper is alone in category 2.
        String food = filter(1, 1, "Food", "food"), talks = filter(2, 1, "Talks", "talk"), upper = filter(4, 2, "Upper", "upper");

        assertEquals("[Cafe, Stage, Lab]", kept(plan).toString());
        assertEquals("[Stage, Lab]", kept(plan, talks).toString());                   // a substring of the tags, in any case
        assertEquals("[Cafe, Stage, Lab]", kept(plan, food, talks).toString());      // any filter of a category
        assertEquals("[Lab]", kept(plan, talks, upper).toString());                  // every category with a checked filter
        // Food keeps only the Cafe in category 1 and Upper keeps only the Lab in category 2, so no
        // item passes both.
        assertEquals("[]", kept(plan, food, upper).toString());
    }

    /** The names of the items the plan and its list show with the given filters checked. */
    static List<String> kept(FloorPlanObject plan, String... checkedFilters) throws Exception {
        // The activity is only instantiated and never taken through its lifecycle; it serves as
        // the holder of currentlyCheckedFilters, which the adapter is given.
        FloorPlanActivity activity = Robolectric.buildActivity(FloorPlanActivity.class).get();
        for (String filter : checkedFilters) {
            // Each filter string is made into valid JSON and parsed into a FloorPlanFilter before
            // it is added.
            activity.currentlyCheckedFilters.add(new ObjectMapper().readValue(filter.replace('\'', '"'), FloorPlanFilter.class));
        }
        FloorPlanFragmentAdapter adapter = new FloorPlanFragmentAdapter(activity.getSupportFragmentManager(), plan, activity);
        // filteredFloorPlanItems is read right after construction, so the filtering these tests
        // check is done by the time the constructor returns.
        return adapter.filteredFloorPlanItems.stream().map(FloorPlanItem::getName).collect(Collectors.toList());
    }

    /** The list of locations once it shows the given number of rows. */
    static RecyclerView rows(FloorPlanActivity plan, int count) {
        // The list must exist, be shown and hold exactly count rows, so a list that still shows
        // rows from before a filter change does not satisfy the wait.
        waitFor("the locations", () -> {
            RecyclerView rv = (RecyclerView) plan.findViewById(R.id.rv_list);
            return rv != null && rv.isShown() && rv.getChildCount() == count;
        });
        return (RecyclerView) plan.findViewById(R.id.rv_list);
    }

    /** Taps the pin of the item at (x, y) in plan units (100 x 100, y from the bottom), once the screen has drawn the plan. */
    static void tapPin(FloorPlanActivity plan, float x, float y) {
        PointF pin = pin(plan, x, y);
        // The touch lands 3 pixels above the converted point, the same offset the drag in the
        // first test uses.
        tap(plan.findViewById(R.id.mpfv_floorplan), pin.x, pin.y - 3);
    }

    /** Where the pin of the item at (x, y) in plan units is on the screen, once the screen has drawn the plan. */
    static PointF pin(FloorPlanActivity plan, float x, float y) {
        MyFloorPlanView mpfv = (MyFloorPlanView) plan.findViewById(R.id.mpfv_floorplan);
        // A bitmap the size of the view gives draw a canvas to render into, since no real screen
        // draws during the test.
        Canvas screen = new Canvas(Bitmap.createBitmap(mpfv.getWidth(), mpfv.getHeight(), Bitmap.Config.ARGB_8888));
        // Each poll draws the view again and only then reads isReady.
        waitFor("the drawn plan", () -> {
            mpfv.draw(screen);
            return mpfv.isReady();
        });
        // One more draw after the view reports ready, before the conversion.
        mpfv.draw(screen);
        // Plan units scale to source pixels with x kept and y flipped: (75, 25) on a 1000 by 800
        // source gives (750, 600) before the conversion to view coordinates.
        return mpfv.sourceToViewCoord(x / 100 * mpfv.getSWidth(), (1 - y / 100) * mpfv.getSHeight());
    }

    /**
     * Sends a down and then an up 50 ms later by event time at the same point, with no move
     * between them, so the view sees a tap.
     */
    static void tap(android.view.View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void leavingTheFloorPlansBeforeItArrives() {
        ProjectActivity projectActivity = openProject(withContent(container(1, project(10, "Main Hall",
                module(42, 142, "Welcome"), module(13, 113, "Floor Plans"))), "{'modules/floorPlan/getFloorPlanContainer':{'113':" + CONTAINER + "}}"));
        leaveBeforeTheAnswer(projectActivity);
        // After leaving before the container answer, the plans list must not be in the activity.
        assertEquals(null, projectActivity.findViewById(R.id.rv_list_floor_plans));
    }
}
