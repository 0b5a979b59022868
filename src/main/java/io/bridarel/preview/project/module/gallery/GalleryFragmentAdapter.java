package io.bridarel.preview.project.module.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.github.florent37.materialviewpager.MaterialViewPager;

public class GalleryFragmentAdapter extends FragmentStatePagerAdapter {

    // Class vars
    MaterialViewPager materialViewPager;
    int oldPosition = -1;
    GalleryModule galleryModule;

    public GalleryFragmentAdapter(FragmentManager fm, GalleryModule galleryModule) {
        super(fm);

        // Init
        this.galleryModule = galleryModule;

    }

    /**
     * Returns the adapter item at the specified position.
     * @param position an int representing the position of the item to return.
     * @return an instance of Fragment.
     */
    @Override
    public Fragment getItem(int position) {
        return GalleryGalleryFragment.newInstance(galleryModule.getGalleryObjects().get(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Returns the number of adapter items.
     * @return an int containing the number of adapter items.
     */
    @Override
    public int getCount() {
        return galleryModule.getGalleryObjects().size();
    }

    /**
     * Returns the view pager title.
     * @param position - an int containing the position of the view pager item whose title is needed.
     * @return a string containing the view pager title at the specified position.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return galleryModule.getGalleryObjects().get(position).getName();
    }

}
