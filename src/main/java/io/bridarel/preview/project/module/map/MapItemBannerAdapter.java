/*
 * Shows a map item as swipeable banner pages, each a MapItemBannerFragment built from one image
 * URL. With a non-empty banner URL there are two pages, the banner first and then a static map.
 * With an empty banner URL the only page is the static map.
 */
package io.bridarel.preview.project.module.map;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public class MapItemBannerAdapter extends FragmentStatePagerAdapter {
    MapItem mapItem;

    public MapItemBannerAdapter(FragmentManager fm, MapItem mapItem) {
        super(fm);
        this.mapItem = mapItem;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1, or position 0 when the banner URL is empty, falls to the else branch, which
        // builds a static map URL centred on the item's coordinates with a marker there.
        if (position == 0 && !mapItem.getBannerImageUrl().isEmpty()) {
            return MapItemBannerFragment.newInstance(mapItem.getBannerImageUrl());
        } else {
            // Get a static image of the map
            String url = "http://maps.google.com/maps/api/staticmap?center=" + Float.toString(mapItem.getLat()) + "," + Float.toString(mapItem.getLongi()) + "&zoom=15&size=700x500&sensor=false&markers=color:red%7Clabel:S%7C" + Float.toString(mapItem.getLat()) + "," + Float.toString(mapItem.getLongi());
            return MapItemBannerFragment.newInstance(url);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {

        // Two pages are counted only when a banner exists, so getItem is never asked for position
        // 1 without one.
        int count = 2;
        if (mapItem.getBannerImageUrl().isEmpty()) {
            count = 1;
        }
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
