/*
 * Shows one gallery image full screen with its name, HTML description, up to three configured
 * links and the related images from its gallery. onCreate parses the image and an optional gallery
 * object from JSON intent extras, then init binds the views and fills the text and links. On
 * Lollipop or later with an epicenter extra, the text and bottom containers start hidden, a
 * circular reveal runs as the window enter transition, and then the two containers unfold one
 * after the other. In that case the related-images grid is built only when the bottom container's
 * unfold ends; otherwise it is built straight away. When finishing with transitions on, the
 * containers animate out before the default finish runs.
 */
package io.bridarel.preview.project.module.gallery;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.felipecsl.asymmetricgridview.library.Utils;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;

import io.bridarel.base.BaseActivity;
import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.custom.MyAsymmetricGridView;
import io.bridarel.util.external.CustomScaleInAnimationAdapter;
import io.bridarel.util.external.RevealTransition;
import io.bridarel.util.link.MyLinkHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@TargetApi(21)
public class GalleryImageActivity extends BaseActivity {

    /**
     * Filled from the "galleryImageString" extra before init reads it.
     */
    GalleryImage galleryImage;
    /**
     * Null when the extra is absent, and null skips the background colour and the related-images
     * grid.
     */
    GalleryObject galleryObject;

    /**
     * Key of a Point extra; when present on API 21+ it turns transitions on and is the reveal's
     * centre.
     */
    public static final String EXTRA_EPICENTER = "EXTRA_EPICENTER";

    @InjectView(R.id.rl_container)
    RelativeLayout rl_container;

    @InjectView(R.id.rl_top_container)
    RelativeLayout rl_top_container;

    @InjectView(R.id.rl_bottom_container)
    RelativeLayout rl_bottom_container;

    @InjectView(R.id.iv_gallery_item)
    ImageView iv_gallery_image;

    @InjectView(R.id.ll_text)
    LinearLayout ll_text;

    @InjectView(R.id.tv_name)
    TextView tv_name;

    @InjectView(R.id.tv_description)
    TextView tv_description;
    @InjectView(R.id.tv_description_header)
    TextView tv_description_header;

    @InjectView(R.id.tv_related_images_header)
    TextView tv_related_images_header;

    @InjectView(R.id.rl_related_images_container)
    RelativeLayout rl_related_images_container;

    @InjectView(R.id.ll_links)
    LinearLayout ll_links;

    /**
     * Both containers are hidden and shown together; toggleTransitViews checks only index 0,
     * ll_text, to pick the direction.
     */
    @InjectViews({R.id.ll_text, R.id.rl_bottom_container})
    View[] viewsToAnimate;

    /**
     * Set only on the reveal path in onCreate; finishAfterTransition reads it to decide whether to
     * animate the containers out first.
     */
    Boolean transitionsOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image);

        Bundle b = getIntent().getExtras();
        String galleryImageString = b.getString("galleryImageString");
        String galleryObjectString = b.getString("galleryObjectString");

        try {
            ObjectMapper mapper = new ObjectMapper();
            galleryImage = mapper.readValue(galleryImageString, GalleryImage.class);

            if (galleryObjectString == null) {
                galleryObject = null;
            } else {
                galleryObject = mapper.readValue(galleryObjectString, GalleryObject.class);
            }
        } catch (Exception e) {
            Log.e("JSON Parsing Error 2", e.toString());
        }

        // init must follow parsing because it reads both parsed objects, and it injects the views
        // that later calls use.
        init();

        // On the reveal path the containers are made INVISIBLE before the enter transition, and
        // the grid is left to the unfold listener; without a gallery object no grid is built on
        // either path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getIntent().getParcelableExtra(EXTRA_EPICENTER) != null) {
            transitionsOn = true;
            setViewsVisibility(false);
            initTransitions();
        } else if (galleryObject != null) {
            initRelatedImagesGridView();
        }
    }


    private void initTransitions() {
        final Window window = getWindow();

        // When the reveal ends, playOtherEnterAnimations unfolds the hidden containers.
        Transition reveal = _createRevealTransition();
        reveal.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                GalleryImageActivity.this.playOtherEnterAnimations();
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });

        window.setEnterTransition(reveal);
    }

    /**
     * Unfolds the title container first and the bottom container after it ends; each listener
     * makes its own target visible as its animation starts.
     */
    private void playOtherEnterAnimations() {
        final Animator unfoldTitleContainer = _createUnfoldAnimator(ll_text);
        final Animator unfoldInfoContainer = _createUnfoldAnimator(rl_bottom_container);

        Animator transition = _sequence(unfoldTitleContainer, unfoldInfoContainer);
        transition.start();
    }

    private void init() {
        // Injection must come before any use of the annotated fields below.
        ButterKnife.inject(this);

        Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
        Typeface tf_bold = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);

        tv_name.setTypeface(tf_medium);
        tv_description.setTypeface(tf_regular);
        tv_description_header.setTypeface(tf_bold);
        tv_related_images_header.setTypeface(tf_bold);

        rl_container.setBackgroundColor(Color.BLACK);

        tv_name.setText(galleryImage.getName());

        if(galleryObject != null) {
            // Color.parseColor throws IllegalArgumentException on a value it cannot parse, such as
            // an empty string.
            ll_text.setBackgroundColor(Color.parseColor(galleryObject.getBgColor()));
        }

        tv_description_header.setAllCaps(true);

        // An empty description hides its view; a non-empty one is rendered as HTML.
        if(!galleryImage.getDescription().isEmpty()) {
            tv_description.setText(Html.fromHtml(galleryImage.getDescription()));
        } else {
            tv_description.setVisibility(View.GONE);
        }

        MyImageParser.urlToImageView(galleryImage.getUrl(), iv_gallery_image);

        // Each "link_exists_N" key for N from 1 to 3 must be present, since equals is called on
        // the value get returns.
        final Map<String, String> configData = galleryImage.getConfigValues();
        ArrayList<GalleryLink> galleryLinks = new ArrayList<>();

        // Only a flag equal to exactly "true" adds a link, and links are added in index order 1,
        // 2, 3, so they appear in that order in ll_links.
        if (configData.get("link_exists_1").equals("true")) {
            galleryLinks.add(new GalleryLink(1, configData));
        }

        if (configData.get("link_exists_2").equals("true")) {
            galleryLinks.add(new GalleryLink(2, configData));
        }

        if (configData.get("link_exists_3").equals("true")) {
            galleryLinks.add(new GalleryLink(3, configData));
        }

        for (final GalleryLink galleryLink : galleryLinks) {
            // Inflating with a null parent drops the row root's layout params; ll_links supplies
            // defaults when the row is added.
            View galleryLinkView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.misc_gallery_link, null, false);

            TextView tv_link_text = (TextView) galleryLinkView.findViewById(R.id.tv_link_text);
            ImageView iv_link_img = (ImageView) galleryLinkView.findViewById(R.id.iv_link_img);

            tv_link_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
            tv_link_text.setAllCaps(true);

            // The value "default" selects black passed with 87 to getColorWithAlpha; any other
            // value must parse as a colour.
            if(galleryLink.getTextColor().equals("default")) {
                tv_link_text.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 87));
            } else {
                tv_link_text.setTextColor(Color.parseColor(galleryLink.getTextColor()));
            }

            tv_link_text.setText(Html.fromHtml(galleryLink.getText()));

            // The icon is shown only when an image URL is given, so a text-only link takes no
            // space for it.
            if (!galleryLink.getImageUrl().isEmpty()) {
                iv_link_img.setVisibility(View.VISIBLE);
                MyImageParser.urlToImageView(galleryLink.getImageUrl(), iv_link_img);
            } else {
                iv_link_img.setVisibility(View.GONE);
            }

            galleryLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each row's listener captures its own final galleryLink, so a click opens
                    // that row's URL.
                    MyLinkHelper.goToLink(galleryLink.getUrl());
                }
            });

            ll_links.addView(galleryLinkView);
        }

        // The links container is shown only when at least one link row was added.
        if (ll_links.getChildCount() != 0) {
            ll_links.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both callers check galleryObject for null first. Splitting on commas with the surrounding
     * whitespace removed turns "4, 7,x" into "4", "7" and "x"; "x" fails isNumeric and is skipped.
     */
    private void initRelatedImagesGridView() {
        List<String> items = Arrays.asList(galleryImage.getRelatedPmgiIds().split("\\s*,\\s*"));
        ArrayList<GalleryImage> relatedGalleryImages = new ArrayList<>();

        for (String item : items) {
            if (MyMiscUtil.isNumeric(item)) {
                int galleryImageId = Integer.parseInt(item);

                // Every image with a matching id is added, so results follow the id list's order
                // and a repeated id adds its image again.
                for (GalleryImage relatedImage : galleryObject.getImages()) {
                    if (relatedImage.getId() == galleryImageId) {
                        relatedGalleryImages.add(relatedImage);
                    }
                }
            }
        }

        tv_related_images_header.setAllCaps(true);

        // The grid is set up only when at least one id matched; otherwise the container keeps its
        // layout visibility.
        if (!relatedGalleryImages.isEmpty()) {
            rl_related_images_container.setVisibility(View.VISIBLE);

            MyAsymmetricGridView agv_gallery_images = (MyAsymmetricGridView) findViewById(R.id.agv_gallery_images);
            agv_gallery_images.setRequestedColumnCount(2);
            agv_gallery_images.setRequestedHorizontalSpacing(Utils.dpToPx(BaseApplication.getAppContext(), 3));
            agv_gallery_images.setClipToPadding(false);
            agv_gallery_images.setAllowReordering(true);

            // The related-image adapter is wrapped by a scale-in animation adapter, which is given
            // the grid, and that is wrapped by the asymmetric adapter that the grid actually uses.
            GalleryRelatedImageAdapter galleryRelatedImageAdapter = new GalleryRelatedImageAdapter(this, relatedGalleryImages, galleryObject);
            CustomScaleInAnimationAdapter sba = new CustomScaleInAnimationAdapter(galleryRelatedImageAdapter);
            sba.setAbsListView(agv_gallery_images);

            AsymmetricGridViewAdapter asymmetricAdapter = new AsymmetricGridViewAdapter<>(BaseApplication.getAppContext(), agv_gallery_images, sba);
            agv_gallery_images.setAdapter(asymmetricAdapter);
        }
    }

    /**
     * Shows its target when the unfold starts, since the target was left INVISIBLE, and builds the
     * grid once the bottom container has unfolded.
     */
    class SetVisibleAnimatorListener implements Animator.AnimatorListener {
        private final View target;

        SetVisibleAnimatorListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            target.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (galleryObject != null && target == rl_bottom_container) { // once, after the last unfold
                initRelatedImagesGridView();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    private Animator _createUnfoldAnimator(ViewGroup view) {

        // Animates the view's bottom edge from its top to its full height, so it grows from zero
        // height; with top 100 and height 200, bottom goes from 100 to 300. INVISIBLE views are
        // still laid out, so top and height are real values.
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "bottom", view.getTop(), view.getTop() + view.getHeight());
        animator.addListener(new SetVisibleAnimatorListener(view));
        return animator;
    }

    private RevealTransition _createRevealTransition() {
        final Point epicenter = getIntent().getParcelableExtra(EXTRA_EPICENTER);
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The larger display dimension in pixels, e.g. 1920 on a 1080 by 1920 screen, is passed
        // along with 0 and 500L.
        final int bigRadius = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        final RevealTransition reveal = new RevealTransition(epicenter, 0, bigRadius, 500L);

        // Targets limit the reveal to the content container and the status bar background.
        reveal.addTarget(R.id.rl_container);
        reveal.addTarget(android.R.id.statusBarBackground);

        return reveal;
    }

    /**
     * Each animator starts when the one before it ends, in argument order.
     */
    private AnimatorSet _sequence(Animator... animators) {
        final AnimatorSet set = new AnimatorSet();
        set.playSequentially(animators);
        return set;
    }

    /**
     * All animators start at the same moment.
     */
    private Animator _together(Animator... animators) {
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    private void toggleTransitViews(final Transition.TransitionListener l) {
        boolean toShow = false;
        final ViewGroup root = (ViewGroup) getWindow().getDecorView();
        final TransitionInflater inflater = TransitionInflater.from(this);

        // INVISIBLE containers mean the enter transition and showing them; anything else means the
        // return transition and hiding them.
        if (viewsToAnimate[0].getVisibility() == View.INVISIBLE)
            toShow = true;
        Transition transition = inflater.inflateTransition(toShow
                ? R.transition.transition_enter_activity_gallery_image
                : R.transition.transition_return_activity_gallery_image);

        if (null != l) {
            transition.addListener(l);
        }

        // beginDelayedTransition must run before the visibility change so that change is captured
        // and animated.
        TransitionManager.beginDelayedTransition(root, transition);

        setViewsVisibility(toShow);
    }

    private void setViewsVisibility(boolean toShow) {
        for(View v : viewsToAnimate) {
            v.setVisibility(toShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void finishAfterTransition() {

        // The containers are animated out, and the activity finishes only when that transition
        // ends.
        if(transitionsOn) {
            toggleTransitViews(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    GalleryImageActivity.this.superFinishAfterTransition();
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        } else {
            super.finishAfterTransition();
        }
    }

    /**
     * Lets the listener reach the superclass finish; calling finishAfterTransition on this
     * activity would run the override again and loop.
     */
    private void superFinishAfterTransition() {
        super.finishAfterTransition();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_custom_list_row, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any action; other items go to the superclass.
        return id == R.id.action_settings || super.onOptionsItemSelected(item);
    }
}
