/*
 * Pages through the filter categories of the module's custom list container, with one
 * CustomListFilteringFragment per category, titled by the category name. The page count, titles
 * and page contents are all read from the same getFilterCategories list, so a position means the
 * same category in each of them. Every page gets the same CustomListFragment, so all categories
 * share one checked-filters list.
 */
package io.bridarel.preview.project.module.customlist.filtering;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.github.florent37.materialviewpager.MaterialViewPager;

import io.bridarel.preview.project.module.customlist.CustomListFragment;
import io.bridarel.preview.project.module.customlist.CustomListModule;

public class CustomListFilteringFragmentAdapter extends FragmentStatePagerAdapter {

    int oldPosition = -1;
    MaterialViewPager materialViewPager;
    CustomListModule customListModule;
    private CustomListFragment customListFragment;

    public CustomListFilteringFragmentAdapter(FragmentManager fm, CustomListModule customListModule, CustomListFragment customListFragment) {
        super(fm);
        this.customListModule = customListModule;
        this.customListFragment = customListFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment; FragmentStatePagerAdapter calls this only when it holds no
        // fragment or saved state for that position.
        return CustomListFilteringFragment.newInstance(customListModule.getCustomListContainer().getFilterCategories().get(position), customListFragment);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast holds because getItem only ever returns CustomListFilteringFragment.
        CustomListFilteringFragment customListFilteringFragment = (CustomListFilteringFragment) super.instantiateItem(container, position);
        // a page restored from saved state comes back without getItem
        customListFilteringFragment.setCustomListFragment(customListFragment);
        return customListFilteringFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        // An empty category list gives zero pages.
        return customListModule.getCustomListContainer().getFilterCategories().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return customListModule.getCustomListContainer().getFilterCategories().get(position).getName();
    }
}
