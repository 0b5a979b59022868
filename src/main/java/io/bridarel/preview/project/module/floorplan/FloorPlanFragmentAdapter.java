/*
 * Backs a two-page pager where page 0 shows a floor plan and page 1 a list of its locations, both
 * fed a filtered copy of the floor plan. The constructor and updateItems filter the items against
 * the activity's currentlyCheckedFilters and wrap the result in a new FloorPlanObject, which
 * getItem hands to each fragment it creates. Because getItemPosition always reports POSITION_NONE,
 * a data-set change notification after updateItems makes the pager rebuild both pages with the new
 * filter. The list page is linked to the map fragment that getItem last created for page 0.
 */
package io.bridarel.preview.project.module.floorplan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import io.bridarel.preview.project.module.floorplan.filtering.FloorPlanFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FloorPlanFragmentAdapter extends FragmentStatePagerAdapter {


    /**
     * Set whenever getItem creates page 0 and passed to the list page. It stays null until page 0
     * has been built.
     */
    private FloorPlanFragment currentFloorPlanFragment;
    FloorPlanObject floorPlanObject;
    FloorPlanActivity floorPlanActivity;

    ArrayList<FloorPlanItem>
            filteredFloorPlanItems = new ArrayList<FloorPlanItem>();

    /**
     * Holds the source's fields plus the filtered items, and is the object every new fragment
     * receives.
     */
    FloorPlanObject filteredFloorPlanObject;

    public FloorPlanFragmentAdapter(FragmentManager fm, FloorPlanObject floorPlanObject, FloorPlanActivity floorPlanActivity) {
        super(fm);
        this.floorPlanObject = floorPlanObject;
        this.floorPlanActivity = floorPlanActivity;

        this.filteredFloorPlanItems = filterFloorPlanItems(floorPlanObject, floorPlanActivity);

        this.filteredFloorPlanObject = filteredFloorPlanObject(floorPlanObject, filteredFloorPlanItems);
    }

    /**
     * Builds a new object instead of changing the source, so floorPlanObject keeps its full item
     * list for later refiltering.
     */
    private FloorPlanObject filteredFloorPlanObject(FloorPlanObject floorPlanObject, ArrayList<FloorPlanItem> filteredFloorPlanItems){
        FloorPlanObject floorPlanObjectNew = new FloorPlanObject();
        floorPlanObjectNew.setId(floorPlanObject.getId());
        floorPlanObjectNew.setPmfcphId(floorPlanObject.getPmfcphId());
        floorPlanObjectNew.setName(floorPlanObject.getName());
        floorPlanObjectNew.setShortDescription(floorPlanObject.getShortDescription());
        floorPlanObjectNew.setBgColor(floorPlanObject.getBgColor());
        floorPlanObjectNew.setTextColor(floorPlanObject.getTextColor());
        floorPlanObjectNew.setBgImage(floorPlanObject.getBgImage());
        floorPlanObjectNew.setWidth(floorPlanObject.getWidth());
        floorPlanObjectNew.setHeight(floorPlanObject.getHeight());
        floorPlanObjectNew.setTimestamp(floorPlanObject.getTimestamp());
        floorPlanObjectNew.setFilterCategories(floorPlanObject.getFilterCategories());
        floorPlanObjectNew.setItems(filteredFloorPlanItems);

        return floorPlanObjectNew;
    }

    /**
     * Filters in the same category are OR'ed and categories are AND'ed. For example, with category
     * 1 = "wood" and category 2 = "blue", tags "Wood, Red" give {1:1, 2:0} and the item is
     * dropped, while tags "blue wood" give {1:1, 2:1} and it is kept.
     */
    private ArrayList<FloorPlanItem> filterFloorPlanItems(FloorPlanObject floorPlanObject, FloorPlanActivity floorPlanActivity){
        ArrayList<FloorPlanItem>
                filteredFloorPlanItems;
        if(floorPlanActivity.currentlyCheckedFilters != null && !floorPlanActivity.currentlyCheckedFilters.isEmpty()){
            filteredFloorPlanItems = new ArrayList<FloorPlanItem>();
            for(FloorPlanItem floorPlanItem : floorPlanObject.getItems()){
                // A fresh map for each item, so hit counts never carry over between items.
                final Map<Integer, Integer> filterCategoryIds = new HashMap<Integer, Integer>();

                for(FloorPlanFilter floorPlanFilter : floorPlanActivity.currentlyCheckedFilters){
                    // Enters every checked category with zero first, so a category without a hit
                    // can still reject the item.
                    if(filterCategoryIds.get(floorPlanFilter.getPmfpfcId()) == null){
                        filterCategoryIds.put(floorPlanFilter.getPmfpfcId(), 0);
                    }
                    String stringToFilter = "";
                    // Only the "tags" key reads item data. For any other key the text stays empty,
                    // and the filter counts as a hit only if its value is empty.
                    if(floorPlanFilter.getKey().equals("tags")){
                        stringToFilter = floorPlanItem.getTags();
                    }
                    // A case-insensitive substring test, so "wood" also matches "Woodland".
                    if(stringToFilter.toLowerCase().contains(floorPlanFilter.getValue().toLowerCase())) {
                        int categoryHitCount = filterCategoryIds.get(floorPlanFilter.getPmfpfcId());
                        ++categoryHitCount;
                        filterCategoryIds.put(floorPlanFilter.getPmfpfcId(), categoryHitCount);
                    }
                }

                // Set to 1 to keep the item, or 0 once any category has no hits.
                int filteringAdd = 1;

                //an item is kept only if every filter category has at least one hit
                Iterator<Map.Entry<Integer, Integer>> iterator = filterCategoryIds.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Integer> pair = iterator.next();

                    if(pair.getValue() == 0){
                        filteringAdd = 0;
                        break;
                    }
                    iterator.remove();
                }

                if(filteringAdd == 1){
                    // Kept items are copied field by field, so the filtered list holds new objects
                    // rather than the source's items.
                    FloorPlanItem floorPlanItemNew = new FloorPlanItem();
                    floorPlanItemNew.setId(floorPlanItem.getId());
                    floorPlanItemNew.setPmfphId(floorPlanItem.getPmfphId());
                    floorPlanItemNew.setName(floorPlanItem.getName());
                    floorPlanItemNew.setShortDescription(floorPlanItem.getShortDescription());
                    floorPlanItemNew.setGotoLink(floorPlanItem.getGotoLink());
                    floorPlanItemNew.setThumbUrl(floorPlanItem.getThumbUrl());
                    floorPlanItemNew.setX(floorPlanItem.getX());
                    floorPlanItemNew.setY(floorPlanItem.getY());
                    floorPlanItemNew.setSize(floorPlanItem.getSize());
                    floorPlanItemNew.setSizeType(floorPlanItem.getSizeType());
                    floorPlanItemNew.setIcon(floorPlanItem.getIcon());
                    floorPlanItemNew.setTags(floorPlanItem.getTags());

                    filteredFloorPlanItems.add(floorPlanItemNew);
                }

            }

        }else{
            // With no checked filters, the source's own list is used directly rather than a copy.
            filteredFloorPlanItems = floorPlanObject.getItems();
        }
        return filteredFloorPlanItems;
    }

    /**
     * Reads the activity's current filters again, but fragments that already exist keep their old
     * object until the pager recreates them.
     */
    public void updateItems(){

        this.filteredFloorPlanItems = filterFloorPlanItems(floorPlanObject, this.floorPlanActivity);
        this.filteredFloorPlanObject = filteredFloorPlanObject(floorPlanObject, filteredFloorPlanItems);
    }




    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Positions other than 0 and 1 return null. getCount keeps the pager within those two.
        if (i == 0) {
            currentFloorPlanFragment = FloorPlanFragment.newInstance(filteredFloorPlanObject);

            fragment = currentFloorPlanFragment;

        } else if (i == 1) {
            FloorPlanItemListFragment floorPlanItemListFragment = FloorPlanItemListFragment.newInstance(filteredFloorPlanObject);

            floorPlanItemListFragment.setFloorPlanActivity(this.floorPlanActivity);

            // Will be null if page 1 is created before page 0 has ever been built.
            floorPlanItemListFragment.setFloorPlanFragment(currentFloorPlanFragment);

            fragment = floorPlanItemListFragment;

        }

        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        if (position == 0) {
            title = "Floor Plan";
        } else if (position == 1) {
            title = "List of Locations";
        }
        return title;
    }

    @Override
    public int getItemPosition(Object item) {
        // Marks every existing page as stale on each change notification, so both fragments are
        // recreated with the newly filtered object.
        return POSITION_NONE;
    }
}
