/*
 * Shows one row of a custom list in full, either as a paged article or as a card built from the
 * row's config map with images, titles, supporting text, up to three links and a favorite toggle.
 * When the intent carries the row and its list as JSON, onCreate parses them and calls init at
 * once. Otherwise it posts the module id to the custom-list endpoint, searches the parsed lists
 * for the requested row id and calls init only on a match. On the JSON path a circular reveal and
 * two unfold animators play on enter, and a reverse transition runs before finishing. On the
 * fetched path, back returns the favorite status and row id to the caller.
 */
package io.bridarel.preview.project.module.customlist.row;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.base.BaseActivity;
import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.CustomListContainer;
import io.bridarel.preview.project.module.customlist.CustomListObject;
import io.bridarel.preview.project.module.customlist.row.article.ArticlePageFragmentAdapter;
import io.bridarel.preview.project.module.customlist.row.article.ArticleProcessor;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.RevealTransition;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;
import io.bridarel.util.link.MyLinkHelper;
import io.bridarel.util.userinput.UserInputRead;
import io.bridarel.util.userinput.UserInputWrite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CustomListRowActivity extends BaseActivity {
    /**
     * Intent extra key for a Point used as the centre of the reveal circle; when the extra is
     * absent the reveal starts from (0, 0).
     */
    public static final String EXTRA_EPICENTER = "EXTRA_EPICENTER";
    /**
     * Result extra key carrying newItemFavoriteStatus, which is "1" or "0" after a favorite click,
     * or "-1" if the button was never clicked.
     */
    public static String KEY_NEW_ITEM_FAVORITE_STATUS = "KEY_NEW_ITEM_FAVORITE_STATUS";
    /**
     * Result extra key carrying the shown row's id as a string, or "-1" when no row was loaded.
     */
    public static String KEY_CLRHID = "KEY_CLRHID";

    @InjectView(R.id.iv_icon_image)
    ImageView iv_icon_image;
    @InjectView(R.id.rl_info_container)
    RelativeLayout rl_info_container;
    @InjectView(R.id.psts_article)
    PagerSlidingTabStrip psts_article;
    @InjectView(R.id.vp_article)
    ViewPager vp_article;

    @InjectView(R.id.tv_title_text)
    TextView tv_title_text;
    @InjectView(R.id.tv_subtitle_text)
    TextView tv_subtitle_text;
    @InjectView(R.id.rl_titles)
    RelativeLayout rl_titles;
    @InjectView(R.id.ll_titles)
    LinearLayout ll_titles;
    @InjectView(R.id.tv_supporting_header)
    TextView tv_supporting_text_header;
    @InjectView(R.id.rl_supporting_text_container)
    RelativeLayout rl_supporting_text_container;
    @InjectView(R.id.tv_supporting_text)
    TextView tv_supporting_text;
    @InjectView(R.id.iv_top_image)
    ImageView iv_top_image;
    @InjectView(R.id.rl_container)
    RelativeLayout rl_container;
    @InjectView(R.id.ll_links)
    LinearLayout ll_links;
    @InjectView(R.id.sv_container)
    ScrollView sv_container;
    @InjectView(R.id.iv_swipe_indicator)
    ImageView iv_swipe_indicator;
    @InjectView(R.id.tv_swipe_indicator)
    TextView tv_swipe_indicator;
    @InjectView(R.id.rl_article_container)
    RelativeLayout rl_article_container;
    @InjectView(R.id.ll_swipe_indicator_container)
    LinearLayout ll_swipe_indicator_container;

    /**
     * Set either from the intent JSON or from the fetched list, and read by init(), the article
     * mode and the favorite click handler.
     */
    CustomListRow customListRow;
    /**
     * The list that owns the row; supplies the colour strings and the pmId that the favorite write
     * uses.
     */
    CustomListObject customListObject;
    /**
     * Both views are shown and hidden together by setViewsVisibility. toggleTransitViews looks
     * only at element 0 (rl_titles) to choose the direction.
     */
    @InjectViews({
            R.id.rl_titles,
            R.id.rl_info_container,
    })
    View[] viewsToAnimate;
    /**
     * Set to false on the fetched path, so only the JSON path installs the enter transition and
     * runs the reverse transition in finishAfterTransition.
     */
    private Boolean transitions = true;

    /**
     * 1 marks the path where the row arrives as JSON, 2 the path where it is fetched.
     * onBackPressed sends results only for 2.
     */
    int currentSet = 0;
    /**
     * Stays "-1" until the favorite button is clicked; then holds the status just written.
     */
    String newItemFavoriteStatus = "-1";
    String clrhId = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_list_row);
        ButterKnife.inject(this);

        // The extras bundle is required. Both paths call getString on it, so an intent without
        // extras fails here.
        Bundle b = getIntent().getExtras();
        String customListRowString = b.getString("customListRowString");
        String customListObjectString = b.getString("customListObjectString");

        // Both JSON strings present selects the in-app path; if either one is missing, the
        // activity falls back to fetching by id.
        if (customListRowString != null && customListObjectString != null) { // Transient Activity
            currentSet = 1;
            // Parse errors are only logged, and execution still continues to init() below.
            try {
                ObjectMapper mapper = new ObjectMapper();
                customListRow= mapper.readValue(customListRowString, CustomListRow.class);
                customListObject = mapper.readValue(customListObjectString, CustomListObject.class);
            } catch (Exception e) {
                Log.e("JSON Parsing Error 2", e.toString());
            }
            init();
        } else { // External Activity
            currentSet = 2;
            // The fetched path skips the reveal and unfold animations because the content arrives
            // later than the window's enter transition.
            transitions = false; // Turn off transitions
            // The loading overlay stays up until the request fails, the parse throws, or the parse
            // callback finishes.
            this.loadingMask(true);

            String moduleHeaderString = b.getString("moduleHeaderString");
            String pmclrhId = b.getString("pmclrhId");

            // A parse failure is only logged, and moduleHeader then stays null.
            ModuleHeader moduleHeader = null;
            try {
                ObjectMapper mapper = new ObjectMapper();
                moduleHeader = mapper.readValue(moduleHeaderString, ModuleHeader.class);
            } catch(Exception e) {
                MyLog.quickLog("JSON Map Parsing Error");
            }

            // The request body carries only the module id. The response holds every list of that
            // module, and the row is picked out locally.
            Map<String,String> postPairs = new HashMap<String, String>();
            postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));
            MyRequestHelper myRequestHelper = new MyRequestHelper();
            myRequestHelper
                    .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CUSTOM_LIST))
                    .setPostPairs(postPairs)
                    .request(new MyRequestCallback() {
                        @Override
                        public void onFailure(MyResponse myResponse, IOException ioException) {
                            MyLog.quickLog(String.valueOf(ioException)); // null when the server answered an error
                            CustomListRowActivity.this.loadingMask(false);
                        }

                        @Override
                        public void onSuccess(MyResponse myResponse, String responseString) {
                            try {
                                // The callback receives the parsed CustomListContainer, and the
                                // wanted row is searched for inside it.
                                MyJSONParse.asyncParse(responseString, CustomListContainer.class, new MyJSONParseCallback() {
                                    @Override
                                    public void onParseFinished(Object object) {
                                        CustomListContainer customListContainer = (CustomListContainer) object;
                                        // Nested search in which the first row whose id equals
                                        // pmclrhId wins. _break carries the match out of the inner
                                        // loop so the outer loop stops too. For example, with
                                        // pmclrhId "42", the first row with getId() 42 sets both
                                        // fields.
                                        for(CustomListObject customListObject : customListContainer.getCustomLists()) {
                                            Boolean _break = false;
                                            for(CustomListRow customListRow : customListObject.getRows()) {
                                                if(customListRow.getId() == Integer.parseInt(pmclrhId)) {
                                                    CustomListRowActivity.this.customListRow = customListRow;
                                                    CustomListRowActivity.this.customListObject = customListObject;
                                                    _break = true;
                                                    break;
                                                }
                                            }
                                            if(_break) {
                                                break;
                                            }
                                        }
                                        // The mask is hidden whether or not a row matched, so a
                                        // missing id leaves an empty screen instead of a spinner.
                                        CustomListRowActivity.this.loadingMask(false);
                                        if (CustomListRowActivity.this.customListRow != null) { // else no row of the list has the id
                                            CustomListRowActivity.this.init();
                                        }
                                    }
                                });
                            } catch(Exception e) {
                                // Any exception thrown while starting the parse is logged, and the
                                // mask is removed so the screen does not stay blocked.
                                MyLog.quickLog(e.toString());
                                CustomListRowActivity.this.loadingMask(false);
                            }
                        }
                    });
        }

        // This runs after init() on the JSON path, so it overrides the VISIBLE that card mode gave
        // rl_titles and rl_info_container. The views start INVISIBLE and the unfold animators
        // reveal them once the reveal ends.
        if (transitions && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setViewsVisibility(false);
            initTransitions();
        }
    }

    /**
     * The overlay and the progress bar always share one state. GONE, rather than INVISIBLE, also
     * drops them from layout.
     */
    private void loadingMask(Boolean visible) {
        View v_mask = findViewById(R.id.v_mask_loading);
        ProgressBar pb_loading = (ProgressBar) findViewById(R.id.pb_loading);

        int i;
        if(visible) {
            i = View.VISIBLE;
        } else {
            i = View.GONE;
        }

        v_mask.setVisibility(i);
        pb_loading.setVisibility(i);
    }

    /**
     * Installs the circular reveal as the window's enter transition. Its end callback starts the
     * unfold sequence, so the containers appear only after the reveal is complete.
     */
    private void initTransitions() {
        TransitionInflater transitionInflater = TransitionInflater.from(this);
        Window window = getWindow();

        Transition reveal = _createRevealTransition();
        reveal.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                playOtherEnterAnimations();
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
     * The title container unfolds first and the info container after it finishes. Each view
     * becomes visible as its own animator starts.
     */
    private void playOtherEnterAnimations() {
        Animator unfoldTitleContainer = _createUnfoldAnimator(rl_titles);
        Animator unfoldInfoContainer = _createUnfoldAnimator(rl_info_container);
        Animator transition = _sequence(unfoldTitleContainer, unfoldInfoContainer);
        transition.start();
    }

    /**
     * Article mode hides the card layout and shows a pager with one fragment per page that
     * ArticleProcessor splits out of article_content. The tab strip is bound to that pager.
     */
    private void initArticleMode() {
        rl_article_container.setVisibility(View.VISIBLE);

        String articleContent = customListRow.getConfigData().get("article_content");
        ArticlePageFragmentAdapter apfa = new ArticlePageFragmentAdapter(this.getSupportFragmentManager(), ArticleProcessor.getArticlePages(articleContent));

        vp_article.setAdapter(apfa);
        psts_article.setViewPager(vp_article);

        psts_article.setShouldExpand(true);
        // 8 dp is converted to pixels for the current screen density before being used as the
        // indicator height.
        psts_article.setIndicatorHeight(MyMiscUtil.dpToPx(this, 8));
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so the
        // list's colour fields must be valid colour strings.
        psts_article.setIndicatorColor(Color.parseColor(customListObject.getIconBgColor()));
        sv_container.setBackgroundColor(Color.parseColor(customListObject.getBgColor()));

        // The hint is considered only when there are at least two pages.
        showSwipeIndicatorIfNecessary(apfa.getCount());

        psts_article.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Index 1 is the second page, so reaching it counts as a swipe. The stored date
                // then suppresses the hint for the next 30 days.
                if(i==1) {
                    MyMemory.setLastCustomListRowArticleSwipe(new Date()); // Beyond first article page
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * True when the stored last-swipe date is at most 30 days before now in MyMiscUtil's day
     * count. For example, a swipe 10 days ago gives 10 <= 30, so the hint stays hidden.
     */
    private Boolean hasUserSwipedInLastMonth() {
        return MyMiscUtil.getDateDiff(MyMemory.getLastCustomListRowArticleSwipe(), new Date(), TimeUnit.DAYS) <= 30;
    }

    private void showSwipeIndicatorIfNecessary(int articlePageCount) {
        // Show if user hasn't swiped in a month, and there are more than 1 article pages
        if(!hasUserSwipedInLastMonth() &&
            articlePageCount > 1) {
            // Style
            ll_swipe_indicator_container.setBackground(MyMiscUtil.getRoundedRectangleWithColor(MyMiscUtil.getColorWithAlpha("#000000", 70)));
            // The hint text is a fixed English string, not a resource.
            tv_swipe_indicator.setText("Swipe Left");
            tv_swipe_indicator.setTextSize(16.0F);
            tv_swipe_indicator.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
            tv_swipe_indicator.setTextColor(MyMiscUtil.getColorWithAlpha("#FFFFFF", 100));
            // The tint is applied to the drawable object returned by getResources().getDrawable
            // before it is set on the view.
            Drawable myIcon = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
            myIcon.setColorFilter(MyMiscUtil.getColorWithAlpha("#FFFFFF", 100), PorterDuff.Mode.SRC_ATOP);
            iv_swipe_indicator.setImageDrawable(myIcon);

            // Show indicator
            Handler handler1 = new Handler();
            // Timeline: 3 s wait, 500 ms fade in, 3 s on screen, 500 ms fade out, then GONE.
            handler1.postDelayed(new Runnable() {
                public void run() {
                    // The check is repeated because the user may reach page 2 during the first 3
                    // s; that stores a fresh date and cancels the hint.
                    if(!hasUserSwipedInLastMonth()) {
                        Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);
                        fadeIn.setDuration(500);
                        ll_swipe_indicator_container.startAnimation(fadeIn);
                        // The view is made VISIBLE as the fade-in starts, so it stays shown after
                        // the animation.
                        ll_swipe_indicator_container.setVisibility(View.VISIBLE);

                        Handler handler2 = new Handler();
                        handler2.postDelayed(new Runnable() {
                            public void run() {
                                Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_out);
                                fadeOut.setDuration(500);
                                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // A view Animation does not change visibility by itself,
                                        // so without this line the hint would reappear after
                                        // fading out.
                                        ll_swipe_indicator_container.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                ll_swipe_indicator_container.startAnimation(fadeOut);
                            }
                        }, 3000);
                    }
                }
            }, 3000);
        }
    }

    /**
     * customListRow and customListObject must both be set before this runs; every branch reads
     * them. The open count is recorded before anything is shown.
     */
    private void init() {
        // Increment open count
        MyMemory.incrementCustomListRowOpenedCount(customListRow.getId());

        // Every key read below is expected to be present. The string calls and switches on a
        // missing value would throw.
        Map<String, String> configData = customListRow.getConfigData();

        // Article mode is chosen when article_on_expand is "true" in any letter case, or is
        // "article_content" with a non-empty article. For example, "TRUE" selects the article, and
        // "article_content" with an empty article falls through to the card.
        if(configData.get("article_on_expand").toLowerCase().equals("true") ||
                (configData.get("article_on_expand").toLowerCase().equals("article_content") && !configData.get("article_content").isEmpty())
                ) {
            initArticleMode();
        } else {
            rl_info_container.setVisibility(View.VISIBLE);
            rl_titles.setVisibility(View.VISIBLE);
            ll_titles.setVisibility(View.VISIBLE);

            // Theme
            Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            Typeface tf_bold = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
            Typeface tf_light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

            tv_title_text.setTypeface(tf_regular);
            tv_subtitle_text.setTypeface(tf_regular);

            tv_supporting_text.setTypeface(tf_regular);
            tv_supporting_text_header.setTypeface(tf_bold);


            // The card uses the list's icon background colour here, while article mode uses its bg
            // colour.
            sv_container.setBackgroundColor(Color.parseColor(customListObject.getIconBgColor()));


            // Top image config
            String isTopImageVisible = configData.get("top_image_exists");
            String topImageUrl = configData.get("top_image_url");

            // The image is loaded even when the switch below hides the view.
            MyImageParser.urlToImageView(topImageUrl, iv_top_image);
            // "false" hides the image, and "true" or "expanded" show it. "top_image_url" and any
            // other value decide by whether the URL is empty. A null value would throw in the
            // string switch.
            switch (isTopImageVisible) {
                case "false":
                    iv_top_image.setVisibility(View.GONE);
                    break;
                case "true":
                case "expanded":
                    iv_top_image.setVisibility(View.VISIBLE);
                    break;
                case "top_image_url":
                default:
                    if(topImageUrl.isEmpty()) {
                        iv_top_image.setVisibility(View.GONE);
                    } else {
                        iv_top_image.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // Icon image config
            String isIconImageVisible = configData.get("icon_image_exists");
            String iconImageUrl = configData.get("icon_image_url");

            MyImageParser.urlToImageView(iconImageUrl, iv_icon_image);
            // Unlike the top image, "preview" also hides the icon.
            switch (isIconImageVisible) {
                case "preview":
                case "false":
                    iv_icon_image.setVisibility(View.GONE);
                    break;
                case "expanded":
                case "true":
                    iv_icon_image.setVisibility(View.VISIBLE);
                    break;
                case "icon_image_url":
                default:
                    if(iconImageUrl.isEmpty()) {
                        iv_icon_image.setVisibility(View.GONE);
                    } else {
                        iv_icon_image.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // Without a top image, the container is padded by the platform's status_bar_height
            // dimension so the content sits below the status bar. If that dimension is absent,
            // getIdentifier returns 0 and no padding is added.
            if(iv_top_image.getVisibility() == View.GONE) {
                int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    int result = this.getResources().getDimensionPixelSize(resourceId);
                    rl_container.setPadding(0,result,0,0);
                }
            }

            // Title config
            String isTitleTextVisible = configData.get("title_text_exists");
            String titleText = configData.get("title_text");

            // Title, subtitle and supporting text are parsed as HTML, so markup in the config is
            // rendered, not shown literally.
            tv_title_text.setText(Html.fromHtml(titleText));
            // Same rule as the images: explicit "true" or "false" win, and any other value shows
            // the title only when its text is non-empty.
            switch (isTitleTextVisible) {
                case "false":
                    tv_title_text.setVisibility(View.GONE);
                    break;
                case "true":
                    tv_title_text.setVisibility(View.VISIBLE);
                    break;
                case "title_text":
                default:
                    if(titleText.isEmpty()) {
                        tv_title_text.setVisibility(View.GONE);
                    } else {
                        tv_title_text.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // Subtitle config
            String isSubtitleTextVisible = configData.get("subtitle_text_exists");
            String subtitleText = configData.get("subtitle_text");

            tv_subtitle_text.setText(Html.fromHtml(subtitleText));
            switch (isSubtitleTextVisible) {
                case "false":
                    tv_subtitle_text.setVisibility(View.GONE);
                    break;
                case "true":
                    tv_subtitle_text.setVisibility(View.VISIBLE);
                    break;
                case "subtitle_text":
                default:
                    if(subtitleText.isEmpty()) {
                        tv_subtitle_text.setVisibility(View.GONE);
                    } else {
                        tv_subtitle_text.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // The wrapper is hidden only when both lines are hidden, so it leaves no coloured
            // empty band.
            if(tv_subtitle_text.getVisibility() == View.GONE && tv_title_text.getVisibility() == View.GONE) {
                ll_titles.setVisibility(View.GONE);
            }

            // we want the titles to have a colored background
            rl_titles.setBackgroundColor(Color.parseColor(customListObject.getBgColor()));
            tv_title_text.setTextColor(Color.WHITE);
            tv_subtitle_text.setTextColor(Color.WHITE);

            // Supporting Text config
            String isSupportingTextVisible = configData.get("supporting_text_exists");
            String supportingText = configData.get("supporting_text");

            tv_supporting_text.setText(Html.fromHtml(supportingText));
            switch (isSupportingTextVisible) {
                case "false":
                    tv_supporting_text.setVisibility(View.GONE);
                    break;
                case "true":
                case "expanded":
                    tv_supporting_text.setVisibility(View.VISIBLE);
                    break;
                case "supporting_text":
                default:
                    if(supportingText.isEmpty()) {
                        tv_supporting_text.setVisibility(View.GONE);
                    } else {
                        tv_supporting_text.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // The header follows the supporting text's visibility unless its flag is exactly
            // "false". For example, a hidden supporting text with the header flag "true" still
            // yields a hidden header.
            String supportingTextHeader = configData.get("supporting_text_header_text");
            String isSupportingTextHeaderVisible = configData.get("supporting_text_header_exists");
            tv_supporting_text_header.setText(supportingTextHeader);
            if(isSupportingTextHeaderVisible.equals("false")) {
                tv_supporting_text_header.setVisibility(View.GONE);
            } else {
                tv_supporting_text_header.setVisibility(tv_supporting_text.getVisibility());
            }

            // Links
            // 1
            ArrayList<CustomListRowLink> customListRowLinks = new ArrayList<CustomListRowLink>();
            if (configData.get("link_exists_1").equals("true") || configData.get("link_exists_1").equals("expanded")) {
                customListRowLinks.add(new CustomListRowLink(1, configData));
            }
            // 2
            if (configData.get("link_exists_2").equals("true") || configData.get("link_exists_2").equals("expanded")) {
                customListRowLinks.add(new CustomListRowLink(2, configData));
            }
            // 3
            if (configData.get("link_exists_3").equals("true") || configData.get("link_exists_3").equals("expanded")) {
                customListRowLinks.add(new CustomListRowLink(3, configData));
            }

            // Handle links
            for (final CustomListRowLink customListRowLink : customListRowLinks) {
                // Each link gets its own inflated view, and the final variables let the click
                // listener keep a reference to its own link.
                View customRowLinkView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.misc_custom_list_row_link, null, false);

                final TextView tv_link_text = (TextView) customRowLinkView.findViewById(R.id.tv_link_text);
                final ImageView iv_link_img = (ImageView) customRowLinkView.findViewById(R.id.iv_link_img);
                tv_link_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
                tv_link_text.setAllCaps(true);

                // The colour rule is shared with the favorite button: "parent" uses the list's bg
                // colour, "default" uses a semi-opaque black, and any other value is parsed as a
                // colour string.
                if (customListRowLink.getTextColor().equals("parent")) {
                    tv_link_text.setTextColor(Color.parseColor(customListObject.getBgColor()));
                } else if(customListRowLink.getTextColor().equals("default")) {
                    tv_link_text.setTextColor(Color.parseColor("#D9000000"));
                } else {
                    tv_link_text.setTextColor(Color.parseColor(customListRowLink.getTextColor()));
                }
                tv_link_text.setText(Html.fromHtml(customListRowLink.getText()));

                // The link image is shown and loaded only when its URL is non-empty.
                if(!customListRowLink.getImageUrl().isEmpty()) {
                    iv_link_img.setVisibility(View.VISIBLE);
                    MyImageParser.urlToImageView(customListRowLink.getImageUrl(), iv_link_img);
                } else {
                    iv_link_img.setVisibility(View.GONE);
                }

                customRowLinkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The whole row view is clickable, and the link's URL is handed to
                        // MyLinkHelper unchanged.
                        MyLinkHelper.goToLink(customListRowLink.getUrl());
                    }
                });

                ll_links.addView(customRowLinkView);
            }

            // Favorite Button
            String isFavoriteButtonExists = configData.get("favorite_button_exists");
            // All favorite keys are read and the view is built even when the button ends up not
            // being added.
            final String favoriteButtonText = configData.get("favorite_button_text");
            final String favoriteButtonTextColorInactive = configData.get("favorite_button_text_color_inactive");
            final String favoriteButtonTextColorActive = configData.get("favorite_button_text_color_active");
            final String favoriteButtonImageUrlActive = configData.get("favorite_button_image_url_active");
            final String favoriteButtonImageUrlInactive = configData.get("favorite_button_image_url_inactive");

            // Create favorite link
            View favoriteButtonView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.misc_custom_list_row_link, null, false);
            final TextView tv_link_text = (TextView) favoriteButtonView.findViewById(R.id.tv_link_text);
            final ImageView iv_link_img = (ImageView) favoriteButtonView.findViewById(R.id.iv_link_img);
            tv_link_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
            tv_link_text.setAllCaps(true);
            tv_link_text.setText(favoriteButtonText);
            // Kept final because the click handler restores this colour when unfavoriting.
            final int textColorInactive = favoriteButtonTextColorInactive.equals("parent") ? Color.parseColor(customListObject.getBgColor())
                    : favoriteButtonTextColorInactive.equals("default") ? Color.parseColor("#D9000000")
                    : Color.parseColor(favoriteButtonTextColorInactive);
            tv_link_text.setTextColor(textColorInactive);

            if(!favoriteButtonImageUrlInactive.isEmpty()) {
                iv_link_img.setVisibility(View.VISIBLE);
                MyImageParser.urlToImageView(favoriteButtonImageUrlInactive, iv_link_img);
            } else {
                iv_link_img.setVisibility(View.GONE);
            }

            // A stored status of 1 means favorited, and the active colour and image replace the
            // inactive ones set just above.
            int initialCustomListRowFavoriteStatus = UserInputRead.customListRowFavoriteStatus(customListRow.getId());
            if(initialCustomListRowFavoriteStatus == 1) {
                tv_link_text.setTextColor(Color.parseColor(favoriteButtonTextColorActive));
                MyImageParser.urlToImageView(favoriteButtonImageUrlActive, iv_link_img);
            }

            favoriteButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status is re-read on every click, so repeated clicks alternate. 0
                    // becomes 1, and any other value becomes 0. For example, a read of 1 writes 0,
                    // sets newItemFavoriteStatus to "0" and shows the inactive style.
                    int onclickCustomListRowFavoriteStatus = UserInputRead.customListRowFavoriteStatus(customListRow.getId());
                    int newCustomListRowFavoriteStatus = (onclickCustomListRowFavoriteStatus == 0) ? 1 : 0;

                    UserInputWrite.customListFavorite(customListObject.getPmId(), customListRow.getId(), newCustomListRowFavoriteStatus);

                    newItemFavoriteStatus = Integer.toString(newCustomListRowFavoriteStatus);

                    // The new style is chosen from the status read before the write: 0 means the
                    // row has just been favorited.
                    if (onclickCustomListRowFavoriteStatus == 0) {
                        tv_link_text.setTextColor(Color.parseColor(favoriteButtonTextColorActive));
                        MyImageParser.urlToImageView(favoriteButtonImageUrlActive, iv_link_img);
                    } else {
                        tv_link_text.setTextColor(textColorInactive);
                        MyImageParser.urlToImageView(favoriteButtonImageUrlInactive, iv_link_img);
                    }
                }
            });
            // Only "expanded" adds the button. The handler above is still attached to the view,
            // but an unadded view is never clicked.
            if (isFavoriteButtonExists.equals("expanded")) {
                ll_links.addView(favoriteButtonView);
            }

            // The container counts only children added by this init, so it appears exactly when at
            // least one link or the favorite button was added.
            if (ll_links.getChildCount() > 0) {
                ll_links.setVisibility(View.VISIBLE);
            } else {
                ll_links.setVisibility(View.GONE);
            }

            // Drop the bottom padding of the supporting text when the link container is visible
            if (ll_links.getVisibility() == View.VISIBLE) {
                rl_supporting_text_container.setPadding(rl_supporting_text_container.getPaddingLeft(), rl_supporting_text_container.getPaddingTop(), rl_supporting_text_container.getPaddingRight(), 0);
            }

        }
    }

    /**
     * Wraps the animators in one AnimatorSet that starts them all at the same moment.
     */
    private Animator _together(Animator... animators) {
        AnimatorSet transition = new AnimatorSet();
        transition.playTogether(animators);
        return transition;
    }

    /**
     * Each animator starts when the previous one ends; playOtherEnterAnimations uses this to
     * unfold titles before the info block.
     */
    private AnimatorSet _sequence(Animator... animators) {
        AnimatorSet transition = new AnimatorSet();
        transition.playSequentially(animators);
        return transition;
    }

    /**
     * Animates the view's bottom edge from its top to top plus height, so it grows from zero to
     * full height. For example, top 100 and height 200 move bottom from 100 to 300. The values
     * come from the current layout, so the view must already be laid out; INVISIBLE views keep
     * their size.
     */
    private Animator _createUnfoldAnimator(ViewGroup view) {
        ObjectAnimator animator =
                ObjectAnimator.ofInt(view, "bottom", view.getTop(), view.getTop() + view.getHeight());
        animator.addListener(new SetVisibleAnimatorListener(view));
        return animator;
    }

    private RevealTransition _createRevealTransition() {
        // The epicenter arrives as a Parcelable extra; (0, 0) is the fallback so the transition
        // can always be built.
        Point epicenter = (Point) getIntent().getParcelableExtra(EXTRA_EPICENTER);
        if(epicenter == null) {
            epicenter = new Point(0, 0);
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The larger screen side in pixels, for example 1920 on a 1080 by 1920 display, is passed
        // with 0 and 500 to RevealTransition.
        int bigRadius = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        RevealTransition reveal = new RevealTransition(
                epicenter, 0, bigRadius, 500);
        // Only the root container and the status bar background take part in the reveal.
        reveal.addTarget(R.id.rl_root_container);
        reveal.addTarget(android.R.id.statusBarBackground);

        return reveal;
    }

    /**
     * Reacts only to the animation start, making the target visible just as it begins to unfold.
     */
    class SetVisibleAnimatorListener implements Animator.AnimatorListener {
        private final View target;

        SetVisibleAnimatorListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            target.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }
    }

    /**
     * Direction is read from the first view: INVISIBLE selects the enter transition and shows the
     * views; otherwise the return transition hides them. beginDelayedTransition must come before
     * the visibility change so the before state is captured and the change is animated.
     */
    private void toggleTransitViews(Transition.TransitionListener listener) {
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        TransitionInflater inflater = TransitionInflater.from(this);
        boolean toShow = viewsToAnimate[0].getVisibility() == View.INVISIBLE ? true : false;
        Transition transition = inflater.inflateTransition(
                toShow ? R.transition.transition_enter_activity_custom_list_row : R.transition.transition_return_activity_custom_list_row);
        if(listener != null) {
            transition.addListener(listener);
        }
        TransitionManager.beginDelayedTransition(root, transition);

        setViewsVisibility(toShow);
    }

    /**
     * INVISIBLE, not GONE, keeps the views' space in layout, so their measured top and height stay
     * valid for the unfold animator.
     */
    private void setViewsVisibility(boolean show) {
        for (View v : viewsToAnimate) {
            v.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void finishAfterTransition() {
        // On the JSON path the views are hidden with the return transition first, and the real
        // finish runs only when that transition ends.
        if(transitions) {
            toggleTransitViews(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    superFinishAfterTransition();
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
     * The listener calls this wrapper because calling finishAfterTransition from inside it would
     * re-enter the override and start the toggle again.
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

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only the fetched path returns a result; the JSON path uses the default back behaviour.
        if(currentSet == 2) {
            finishAndSendResults();
        } else {
            super.onBackPressed();
        }
    }

    private void finishAndSendResults() {
        // If no row matched or loading is still pending, clrhId keeps its "-1" default.
        if (customListRow != null) { // not yet loaded, or not found: "-1"
            clrhId = Integer.toString(customListRow.getId());
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra(KEY_NEW_ITEM_FAVORITE_STATUS, newItemFavoriteStatus);
        resultIntent.putExtra(KEY_CLRHID, clrhId);

        // setResult must come before finish so the caller receives both extras.
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
