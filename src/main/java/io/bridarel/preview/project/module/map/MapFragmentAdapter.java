/*
 * Supplies a two-page pager for a map module: page 0 shows the map and page 1 the list of
 * locations, each built from the module's current map object. Page titles follow the same position
 * numbering.
 */
package io.bridarel.preview.project.module.map;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public class MapFragmentAdapter extends FragmentStatePagerAdapter {

    MapModule mapModule;

    public MapFragmentAdapter(FragmentManager fm, MapModule mapModule) {
        super(fm);
        this.mapModule = mapModule;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 fall through and return null; getCount of 2 keeps the pager
        // from asking for them.
        Fragment fragment = null;
        if (position == 0) {
            fragment = MapMapFragment.newInstance(mapModule.getMapObject());
        } else if (position == 1) {
            fragment = MapListFragment.newInstance(mapModule.getMapObject());
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only delegates to the superclass, so primary-page handling is unchanged.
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
            title = "Map";
        } else if (position == 1) {
            title = "List of Locations";
        }
        return title;
    }
}
