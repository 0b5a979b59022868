/*
 * Pages an FAQ by category: each page is a FaqQuestionsFragment for one category, titled with that
 * category's name, and the page count follows the category list. When a page becomes primary, the
 * shared MaterialViewPager header is restyled from that category's background image and colour,
 * with a fixed question-answer icon. oldPosition holds the last styled position, so the header is
 * only restyled when the selected position changes.
 */
package io.bridarel.preview.project.module.faq;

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

public class FaqFragmentAdapter extends FragmentStatePagerAdapter {

    FaqModule faqModule;
    /**
     * Starts at -1, below any valid position, so the first setPrimaryItem call always restyles the
     * header.
     */
    int oldPosition = -1;

    MaterialViewPager materialViewPager;


    public FaqFragmentAdapter(FragmentManager fm, MaterialViewPager materialViewPager, FaqModule faqModule) {
        super(fm);

        this.faqModule = faqModule;

        this.materialViewPager = materialViewPager;

    }

    @Override
    public Fragment getItem(int position) {

        return FaqQuestionsFragment.newInstance(faqModule.getFaqObject().getCategories().get(position));

    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        // The pager calls this repeatedly for the same page, which is why the position check below
        // is needed.
        super.setPrimaryItem(container, position, object);


        FaqCategory faqCategory = faqModule.getFaqObject().getCategories().get(position);


        if (position != oldPosition) {

            oldPosition = position;

            String imageUrl = faqCategory.getBgImage();
            String iconUrl = "ic_question_answer_white_36dp";
            String iconBgColorString = faqCategory.getBgColor();

            Integer iconBgColor = null;

            // A null or empty colour leaves iconBgColor null, so neither the icon circle nor the
            // header colour is changed. A non-empty string that Color.parseColor cannot read makes
            // it throw.
            if (iconBgColorString != null && !iconBgColorString.isEmpty()) {

                iconBgColor = Color.parseColor(iconBgColorString);

            }

            // Records whether a new header image was set; below, this decides whether the colour
            // fades in or switches at once.
            Boolean fade = true;

            int localImgResource = MyImageParser.loadLocalImageResource(imageUrl);

            // A non-zero id means the name matched a bundled drawable, which takes precedence over
            // loading the name as a URL.
            if (localImgResource != 0) {

                materialViewPager.setImageDrawable(
                        BaseApplication.getAppContext().getResources().getDrawable(localImgResource),
                        400);

            } else if (!imageUrl.isEmpty()) {

                // A relative path gets the project asset root prepended, so "faq/top.jpg" becomes
                // root + "faq/top.jpg". The "http" prefix also matches "https" URLs, which are
                // used unchanged.
                if (!imageUrl.startsWith("http")) {
                    imageUrl = MyUrlConfig.getMyURL(MyUrlConfig.PROJECT_CONTAINER_ASSET_ROOT).getUrl() + imageUrl;
                }

                materialViewPager.setImageUrl(imageUrl, 400);

            } else {

                // Neither local nor remote image

                fade = false;

            }

            ImageView iv_logo = (ImageView) materialViewPager.findViewById(R.id.iv_logo);
            MyImageParser.urlToImageView(iconUrl, iv_logo);

            if (iconBgColor != null) {

                FrameLayout fl_logo = (FrameLayout) materialViewPager.findViewById(R.id.fl_logo);

                ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
                shapeDrawable.getPaint().setColor(iconBgColor);

                // View.setBackground exists from API 16 onward, so older devices keep the previous
                // logo background.
                if (Build.VERSION.SDK_INT > 15) {
                    fl_logo.setBackground(shapeDrawable);
                }


            }

            // With a new image, the colour change uses the same 400 duration as the image; with no
            // image, it is applied with duration 0.
            if (iconBgColor != null && fade) {

                materialViewPager.setColor(iconBgColor, 400);

            } else if (iconBgColor != null) {

                materialViewPager.setColor(iconBgColor, 0);

            }


        }

    }

    @Override
    public int getCount() {

        return faqModule.getFaqObject().getCategories().size();

    }

    @Override
    public CharSequence getPageTitle(int position) {

        return faqModule.getFaqObject().getCategories().get(position).getName();

    }

}
