package io.bridarel.preview.project.module.floorplan;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.base.BaseActivity;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.floorplan.filtering.FloorPlanFilter;
import io.bridarel.preview.project.module.floorplan.filtering.FloorPlanFilterFragmentAdapter;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;

/**
 * One floor plan: a pager with the plan (FloorPlanFragment) and its list of locations (FloorPlanItemListFragment),
 * and a bottom sheet of filter pages (one per filter category) that narrows the items shown on both.
 * Started by FloorPlanAdapter with the extra "floorPlanObjectString" (Gson).
 */
public class FloorPlanActivity extends BaseActivity {

    // Filters checked in the filter sheet (read and edited by FloorPlanFilterAdapter, read by FloorPlanFragmentAdapter)
    public ArrayList<FloorPlanFilter> currentlyCheckedFilters = new ArrayList<FloorPlanFilter>();

    private FloorPlanObject floorPlanObject;
    private FloorPlanFragmentAdapter floorPlanFragmentAdapter;
    private FloorPlanFilterFragmentAdapter floorPlanFilterFragmentAdapter;

    // Views
    private Toolbar toolbar_floor_plan;
    private PagerSlidingTabStrip psts_floor_plan;
    private ViewPager vp_floor_plan;
    private FloatingActionButton fab_filter;
    private FloatingActionButton fab_filter_clear;
    private RelativeLayout rl_filtering_bottom_sheet;
    private Toolbar toolbar_filtering;
    private PagerSlidingTabStrip psts_filtering;
    private ViewPager vp_filtering;
    private View v_mask;

    public Boolean filteringBottomSheetVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_plan);

        // Get the floor plan passed to us
        String floorPlanObjectString = getIntent().getExtras().getString("floorPlanObjectString");
        floorPlanObject = new Gson().fromJson(floorPlanObjectString, FloorPlanObject.class);

        init();
    }

    private void init() {
        // Find the views
        toolbar_floor_plan = (Toolbar) findViewById(R.id.toolbar_floor_plan);
        psts_floor_plan = (PagerSlidingTabStrip) findViewById(R.id.psts_floor_plan);
        vp_floor_plan = (ViewPager) findViewById(R.id.vp_floor_plan);
        fab_filter = (FloatingActionButton) findViewById(R.id.fab_filter);
        fab_filter_clear = (FloatingActionButton) findViewById(R.id.fab_filter_clear);
        rl_filtering_bottom_sheet = (RelativeLayout) findViewById(R.id.rl_filtering_bottom_sheet);
        toolbar_filtering = (Toolbar) findViewById(R.id.toolbar_filtering);
        psts_filtering = (PagerSlidingTabStrip) findViewById(R.id.psts_filtering);
        vp_filtering = (ViewPager) findViewById(R.id.vp_filtering);
        v_mask = findViewById(R.id.v_mask);

        // Toolbar in the floor plan's colors, back arrow finishes
        int bgColor = Color.parseColor(floorPlanObject.getBgColor());
        int textColor = Color.parseColor(floorPlanObject.getTextColor());
        toolbar_floor_plan.setTitle(floorPlanObject.getName());
        toolbar_floor_plan.setTitleTextColor(textColor);
        toolbar_floor_plan.setBackgroundColor(bgColor);
        Drawable backIcon = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
        backIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        toolbar_floor_plan.setNavigationIcon(backIcon);
        toolbar_floor_plan.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The plan and the list of locations
        floorPlanFragmentAdapter = new FloorPlanFragmentAdapter(getSupportFragmentManager(), floorPlanObject, this);
        vp_floor_plan.setAdapter(floorPlanFragmentAdapter);
        psts_floor_plan.setShouldExpand(true);
        psts_floor_plan.setViewPager(vp_floor_plan);
        psts_floor_plan.setBackgroundColor(bgColor);
        psts_floor_plan.setTextColor(textColor);
        psts_floor_plan.setIndicatorColor(textColor);

        // The filter sheet, only when there is something to filter by
        toolbar_filtering.setTitle("Filters");
        if (floorPlanObject.getFilterCategories() != null && !floorPlanObject.getFilterCategories().isEmpty()) {
            floorPlanFilterFragmentAdapter = new FloorPlanFilterFragmentAdapter(getSupportFragmentManager(), floorPlanObject, this);
            vp_filtering.setAdapter(floorPlanFilterFragmentAdapter);
            psts_filtering.setViewPager(vp_filtering);

            fab_filter.setColorNormal(bgColor);
            fab_filter.setVisibility(View.VISIBLE);
            fab_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilteringBottomSheet(!filteringBottomSheetVisible);
                }
            });
        } else {
            fab_filter.setVisibility(View.GONE);
        }

        fab_filter_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentlyCheckedFilters.clear();
                // Rebuild the pages so no box stays checked
                vp_filtering.setAdapter(floorPlanFilterFragmentAdapter);
                showFilteringBottomSheet(false);
            }
        });

        v_mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilteringBottomSheet(false);
            }
        });
    }

    /**
     * Shows or hides the filter sheet; hiding it applies the checked filters to the plan and the list.
     */
    public void showFilteringBottomSheet(Boolean visible) {
        filteringBottomSheetVisible = visible;

        if (visible) {
            Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.anim_slide_up);
            slideUp.setInterpolator(new MaterialInterpolator());
            Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in);

            v_mask.setVisibility(View.VISIBLE);
            v_mask.startAnimation(fadeIn);
            rl_filtering_bottom_sheet.setVisibility(View.VISIBLE);
            rl_filtering_bottom_sheet.startAnimation(slideUp);
            fab_filter_clear.setVisibility(View.VISIBLE);
        } else {
            v_mask.setVisibility(View.GONE);
            rl_filtering_bottom_sheet.setVisibility(View.GONE);
            fab_filter_clear.setVisibility(View.GONE);

            // Apply the filters: the adapter rebuilds both pages from the filtered items, the plan first (the list selects on it)
            int page = vp_floor_plan.getCurrentItem();
            vp_floor_plan.setCurrentItem(0, false);
            floorPlanFragmentAdapter.updateItems();
            floorPlanFragmentAdapter.notifyDataSetChanged();
            vp_floor_plan.setCurrentItem(page, false);
        }
    }

    /**
     * The floor plan page the pager holds now (the list selects its locations on it).
     */
    public FloorPlanFragment getFloorPlanFragment() {
        return (FloorPlanFragment) floorPlanFragmentAdapter.instantiateItem(vp_floor_plan, 0);
    }

    /**
     * Shows the floor plan page (used when a location is picked in the list).
     */
    public void slideToFloorPlanFragment() {
        vp_floor_plan.setCurrentItem(0, true);
    }

    @Override
    public void onBackPressed() {
        if (filteringBottomSheetVisible) {
            showFilteringBottomSheet(false);
        } else {
            super.onBackPressed();
        }
    }
}
