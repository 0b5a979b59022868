/*
 * Supplies one pager page per custom list in the module, each a new CustomListListFragment built
 * from that list and the current search criteria. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page, and that is how new criteria reach the lists.
 * setPrimaryItem restyles the shared header whenever the selected page changes.
 */
package io.bridarel.preview.project.module.customlist;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.florent37.materialviewpager.MaterialViewPager;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.internet.MyUrlConfig;

public class CustomListFragmentAdapter extends FragmentStatePagerAdapter {

    CustomListModule customListModule;
    MaterialViewPager materialViewPager;

    /**
     * Starting at -1 makes the first setPrimaryItem call apply the header styling. The guard stops
     * the styling being redone on repeated calls for the same page.
     */
    int oldPosition = -1;

    private CustomListSearchCriteria searchCriteria;

    public CustomListFragmentAdapter(FragmentManager fm, MaterialViewPager materialViewPager, CustomListModule customListModule) {
        super(fm);

        this.customListModule = customListModule;
        this.materialViewPager = materialViewPager;
    }

    @Override
    public Fragment getItem(int position) {
        // searchCriteria is null until a search has been applied.
        CustomListListFragment cllf = CustomListListFragment.newInstance(customListModule.getCustomListContainer().getCustomLists().get(position));
        cllf.setSearchCriteria(searchCriteria);
        return cllf;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        if (position != oldPosition) {
            oldPosition = position;

            // background color of the current list
            int bgColor = Color.parseColor(customListModule.getCustomListContainer().getCustomLists().get(position).getBgColor());

            String bgUrl = customListModule.getCustomListContainer().getCustomLists().get(position).getBgImage();
            String iconUrl = customListModule.getCustomListContainer().getCustomLists().get(position).getIcon();
            String iconColorString = customListModule.getCustomListContainer().getCustomLists().get(position).getIconBgColor();
            // -1 is only a placeholder; iconColor is used only when the colour string is
            // non-empty.
            int iconColor = -1;
            if (!iconColorString.isEmpty()) {
                iconColor = Color.parseColor(iconColorString);
            }

            // try a bundled local resource first, otherwise load as URL
            int imageResource = MyImageParser.loadLocalImageResource(bgUrl);
            if (imageResource != 0) {
                materialViewPager.setImageDrawable(BaseApplication.getAppContext().getResources().getDrawable(imageResource), 400);
            } else {
                if (!bgUrl.isEmpty()) {
                    if (!bgUrl.startsWith("http")) {
                        bgUrl = MyUrlConfig.getMyURL(MyUrlConfig.PROJECT_CONTAINER_ASSET_ROOT).getUrl() + bgUrl;
                    }
                    materialViewPager.setImageUrl(bgUrl, 400);
                }
            }

            ImageView iv_logo = (ImageView) materialViewPager.findViewById(R.id.iv_logo);
            MyImageParser.urlToImageView(iconUrl, iv_logo);

            if (!iconColorString.isEmpty()) {
                FrameLayout fl_logo = (FrameLayout) materialViewPager.findViewById(R.id.fl_logo);
                ShapeDrawable circle = new ShapeDrawable(new OvalShape());
                circle.getPaint().setColor(iconColor);
                int sdk = Build.VERSION.SDK_INT;
                // setBackground exists from API 16 (JELLY_BEAN), so older devices get no icon
                // circle.
                if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                    fl_logo.setBackground(circle);
                }
            }

            materialViewPager.setColor(bgColor, 400);

        }

    }


    @Override
    public int getCount() {
        return customListModule.getCustomListContainer().getCustomLists().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return customListModule.getCustomListContainer().getCustomLists().get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so notifyDataSetChanged recreates all fragments
        // through getItem.
        return POSITION_NONE;
    }

    public CustomListSearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    /**
     * Only affects pages created afterwards; callers follow it with notifyDataSetChanged.
     */
    public void setSearchCriteria(CustomListSearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

}
