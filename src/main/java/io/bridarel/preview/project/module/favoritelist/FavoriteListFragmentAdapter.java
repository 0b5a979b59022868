/*
 * Presents a favourite list as a single pager page. getCount is fixed at 1, the page is a
 * FavoriteListListFragment built from the whole list object, and its title is the list's name.
 * When that page becomes primary, the shared MaterialViewPager header takes the list's background
 * image, icon, icon circle colour and header colour.
 */
package io.bridarel.preview.project.module.favoritelist;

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

public class FavoriteListFragmentAdapter extends FragmentStatePagerAdapter {

    FavoriteListModule favoriteListModule;
    /**
     * -1 never equals a real position. Since only position 0 exists, the header is styled on the
     * first setPrimaryItem call and skipped on every later one.
     */
    int oldPosition = -1;

    MaterialViewPager materialViewPager;


    public FavoriteListFragmentAdapter(FragmentManager fm, MaterialViewPager materialViewPager, FavoriteListModule favoriteListModule) {
        super(fm);

        this.favoriteListModule = favoriteListModule;

        this.materialViewPager = materialViewPager;

    }

    @Override
    public Fragment getItem(int position) {

        // position is ignored because there is only one page.
        return FavoriteListListFragment.newInstance(favoriteListModule.getFavoriteListObject());

    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        super.setPrimaryItem(container, position, object);


        FavoriteListObject favoriteListObject = favoriteListModule.getFavoriteListObject();


        if (position != oldPosition) {

            oldPosition = position;

            // Parsed unconditionally, so a null or unrecognised colour string throws before the
            // header changes.
            int color = Color.parseColor(favoriteListObject.getBgColor());

            String imageUrl = favoriteListObject.getBgImage();
            String iconUrl = favoriteListObject.getIcon();
            String iconBgColorString = favoriteListObject.getIconBgColor();

            // A placeholder only: it is painted only when the colour string is non-empty, which is
            // exactly when it has been overwritten.
            int iconBgColor = -1;

            if (!iconBgColorString.isEmpty()) {

                iconBgColor = Color.parseColor(iconBgColorString);

            }

            int localImgResource = MyImageParser.loadLocalImageResource(imageUrl);

            // Local drawables take precedence. Otherwise a relative path is prefixed with the
            // project asset root, and an empty string leaves the current image in place.
            if (localImgResource != 0) {

                materialViewPager.setImageDrawable(
                        BaseApplication.getAppContext().getResources().getDrawable(localImgResource),
                        400);

            } else if (!imageUrl.isEmpty()) {

                if (!imageUrl.startsWith("http")) {
                    imageUrl = MyUrlConfig.getMyURL(MyUrlConfig.PROJECT_CONTAINER_ASSET_ROOT).getUrl() + imageUrl;
                }

                materialViewPager.setImageUrl(imageUrl, 400);

            }

            ImageView iv_logo = (ImageView) materialViewPager.findViewById(R.id.iv_logo);
            MyImageParser.urlToImageView(iconUrl, iv_logo);

            if (!iconBgColorString.isEmpty()) {

                FrameLayout fl_logo = (FrameLayout) materialViewPager.findViewById(R.id.fl_logo);

                ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
                shapeDrawable.getPaint().setColor(iconBgColor);

                // setBackground needs API 16, so on older versions the icon circle is not drawn.
                if (Build.VERSION.SDK_INT > 15) {
                    fl_logo.setBackground(shapeDrawable);
                }


            }

            // Unlike the FAQ adapter, the header colour here always fades over 400, whether or not
            // an image was set.
            materialViewPager.setColor(color, 400);

        }

    }

    @Override
    public int getCount() {

        return 1;

    }

    @Override
    public CharSequence getPageTitle(int position) {

        return favoriteListModule.getFavoriteListObject().getName();

    }

}
