package io.bridarel.preview.project.module.floorplan.filtering;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import io.bridarel.preview.project.module.floorplan.FloorPlanActivity;
import io.bridarel.preview.project.module.floorplan.FloorPlanObject;

/**
 * Adapter to display all the floorplan filter categories.
 */
public class FloorPlanFilterFragmentAdapter extends FragmentStatePagerAdapter {

    // Class vars
    FloorPlanObject floorPlanObject;
    /**
     * The same activity is handed to every category page, so all pages work on one checked list.
     */
    private FloorPlanActivity floorPlanActivity;

    /**
     * Constructor.
     * @param fm an instance of FragmentManager.
     * @param floorPlanObject a FloorPlanObject containing the data to display.
     */
    public FloorPlanFilterFragmentAdapter(FragmentManager fm, FloorPlanObject floorPlanObject, FloorPlanActivity floorPlanActivity) {
        super(fm);

        // Init
        this.floorPlanObject = floorPlanObject;
        this.floorPlanActivity = floorPlanActivity;

    }

    /**
     * Returns the adapter item at the specified position.
     * @param position an int representing the position of the item to return.
     * @return an instance of Fragment.
     */
    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when a page needs a new fragment; position indexes the same
        // category list as getCount and getPageTitle.
        return FloorPlanFilterFragment.newInstance(floorPlanObject.getFilterCategories().get(position), floorPlanActivity);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only delegates; the page that becomes primary gets no extra handling here.
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Returns the number of adapter items.
     * @return an int containing the number of adapter items.
     */
    @Override
    public int getCount() {
        // Items, titles and the count all read getFilterCategories, so their order must stay in
        // step.
        return floorPlanObject.getFilterCategories().size();
    }

    /**
     * Returns the view pager title.
     * @param position - an int containing the position of the view pager item whose title is needed.
     * @return a string containing the view pager title at the specified position.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return floorPlanObject.getFilterCategories().get(position).getName();
    }

}
