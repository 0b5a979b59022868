// Stand-in for com.github.florent37:materialviewpager (a UI library that is not served): a plain working view with a header (colour, image, logo), a toolbar, a tab strip and a pager.
package com.github.florent37.materialviewpager;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * A header (background colour, image and the logo layout given by the app's {@code viewpager_logo} attribute)
 * with a toolbar on top, a tab strip below it and a pager under both.
 */
public class MaterialViewPager extends FrameLayout {

    private static final int HEADER_HEIGHT_DP = 200;
    private static final int TOOLBAR_HEIGHT_DP = 56;
    private static final int TAB_STRIP_HEIGHT_DP = 48;

    private FrameLayout headerBackground;
    private ImageView headerImage;
    private Toolbar toolbar;
    private PagerSlidingTabStrip pagerTitleStrip;
    private ViewPager viewPager;

    private int color = Color.TRANSPARENT;
    private ValueAnimator colorAnimator;

    public MaterialViewPager(Context context) {
        super(context);
        init(context, null);
    }

    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaterialViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // header: colour, image, logo and the toolbar on top
        headerBackground = new FrameLayout(context);
        content.addView(headerBackground, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Utils.dpToPx(HEADER_HEIGHT_DP, context)));

        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerBackground.addView(headerImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int logoLayout = _getLogoLayout(context, attrs);
        if (logoLayout != 0) {
            View logo = LayoutInflater.from(context).inflate(logoLayout, headerBackground, false);
            LayoutParams logoParams = new LayoutParams(logo.getLayoutParams() != null ? logo.getLayoutParams().width : LayoutParams.WRAP_CONTENT,
                    logo.getLayoutParams() != null ? logo.getLayoutParams().height : LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            headerBackground.addView(logo, logoParams);
        }

        toolbar = new Toolbar(context);
        headerBackground.addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) Utils.dpToPx(TOOLBAR_HEIGHT_DP, context), Gravity.TOP));

        // tabs
        pagerTitleStrip = new PagerSlidingTabStrip(context);
        pagerTitleStrip.setTextColor(Color.WHITE);
        pagerTitleStrip.setIndicatorColor(Color.WHITE);
        content.addView(pagerTitleStrip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Utils.dpToPx(TAB_STRIP_HEIGHT_DP, context)));

        // pages (a pager needs an id for its fragments)
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        content.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** The layout resource of the app attribute viewpager_logo, or 0. */
    private static int _getLogoLayout(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return 0;
        }
        int attrId = context.getResources().getIdentifier("viewpager_logo", "attr", context.getPackageName());
        if (attrId == 0) {
            return 0;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId});
        int layout = a.getResourceId(0, 0);
        a.recycle();
        return layout;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerSlidingTabStrip getPagerTitleStrip() {
        return pagerTitleStrip;
    }

    /** Loads the header image from a URL; it fades in over fadeDuration ms once loaded. */
    public void setImageUrl(String imageUrl, final int fadeDuration) {
        Picasso.with(getContext()).load(imageUrl).noFade().into(headerImage, new Callback() {
            @Override
            public void onSuccess() {
                _fadeInImage(fadeDuration);
            }

            @Override
            public void onError() {
            }
        });
    }

    /** Shows the drawable as the header image, fading it in over fadeDuration ms. */
    public void setImageDrawable(Drawable drawable, int fadeDuration) {
        headerImage.setImageDrawable(drawable);
        _fadeInImage(fadeDuration);
    }

    /** Colours the header and the tab strip, blending from the old colour over fadeDuration ms. */
    public void setColor(int color, int fadeDuration) {
        if (colorAnimator != null) {
            colorAnimator.cancel();
            colorAnimator = null;
        }
        int oldColor = this.color;
        this.color = color;

        if (fadeDuration <= 0 || oldColor == color) {
            _applyColor(color);
            return;
        }

        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), oldColor, color);
        colorAnimator.setDuration(fadeDuration);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                _applyColor((Integer) animation.getAnimatedValue());
            }
        });
        colorAnimator.start();
    }

    private void _applyColor(int color) {
        headerBackground.setBackgroundColor(color);
        pagerTitleStrip.setBackgroundColor(color);
    }

    private void _fadeInImage(int fadeDuration) {
        headerImage.animate().cancel();
        if (fadeDuration > 0) {
            headerImage.setAlpha(0f);
            headerImage.animate().alpha(1f).setDuration(fadeDuration);
        } else {
            headerImage.setAlpha(1f);
        }
    }
}
