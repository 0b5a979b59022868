/*
 * Shows one module's custom lists as pages under a collapsing header, with search and filter
 * panels that slide up from the bottom. onCreateView inflates the layout and wires the views and
 * buttons first. It then posts the module's pmId, parses the reply off the main thread, and copies
 * container-wide settings onto each list. start() then sorts lists where asked and attaches the
 * list and filter pagers. Closing either panel builds criteria from the search text and the shared
 * checked-filter list and passes them to the list adapter, whose pages are all rebuilt. clfa and
 * customListModule stay null until that reply has been handled.
 */
package io.bridarel.preview.project.module.customlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.preview.project.module.customlist.filtering.CustomListFilter;
import io.bridarel.preview.project.module.customlist.filtering.CustomListFilteringFragmentAdapter;
import io.bridarel.preview.project.module.customlist.row.CustomListRow;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class CustomListFragment extends ModuleFragment {

    /**
     * Inflated layout; every later findViewById goes through it, so it must be set before init
     * runs.
     */
    private View rootView;

    private FloatingActionButton fab_search;
    private FloatingActionButton fab_search_close;
    private FloatingActionButton fab_filter_close;
    private FloatingActionButton fab_filtering;
    private CustomListModule customListModule;
    private MaterialEditText met_search;
    private MaterialViewPager mvp_main;

    private ViewPager vp_filtering;
    private PagerSlidingTabStrip psts_filtering;
    private Toolbar toolbar_filtering;


    /**
     * The same list instance is passed to setFilters each time criteria are built, and the
     * filter-clear button empties it in place.
     */
    public ArrayList<CustomListFilter> currentlyCheckedFilters = new ArrayList<>();
    /**
     * Null until the first _search; showBottomSheet reads it to decide whether each clear button
     * appears.
     */
    public CustomListSearchCriteria currentSearchCriteria = null;

    /**
     * SEARCH VARS
     **/
    public Boolean searchBottomSheetVisible = false;
    /**
     * Both flags record the state asked for when showBottomSheet is called, not when its
     * animations finish.
     */
    public Boolean filteringBottomSheetVisible = false;

    /**
     * Created in start once the list data has arrived; _search relies on it.
     */
    CustomListFragmentAdapter clfa;
    /**
     * Only created when the container has filter categories; it is set on vp_filtering again when
     * filters are cleared so the filter pages are rebuilt.
     */
    CustomListFilteringFragmentAdapter clffa;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_custom_list, container, false);

        // Views are looked up before the request starts, so start can use vp_filtering and
        // psts_filtering when the reply comes.
        init();

        return rootView;
    }

    private void init() {
        setInitialScreen();
        initMaterialViewPager();
    }

    private void setInitialScreen() {
        // The window takes the module's background colour passed through getLighterColor with
        // factor .8.
        projectActivity.setWindowColor(MyMiscUtil.getLighterColor(Color.parseColor(moduleHeader.getBgColor()), .8f));

        met_search = (MaterialEditText) rootView.findViewById(R.id.met_search);
        fab_search = (FloatingActionButton) rootView.findViewById(R.id.fab_search);

        vp_filtering = (ViewPager) rootView.findViewById(R.id.vp_filtering);
        psts_filtering = (PagerSlidingTabStrip) rootView.findViewById(R.id.psts_filtering);
        toolbar_filtering = (Toolbar) rootView.findViewById(R.id.toolbar_filtering);
        fab_filtering = (FloatingActionButton) rootView.findViewById(R.id.fab_filter);

        fab_search_close = (FloatingActionButton) rootView.findViewById(R.id.fab_search_clear);
        fab_filter_close = (FloatingActionButton) rootView.findViewById(R.id.fab_filter_clear);

        Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
        met_search.setTypeface(tf_regular);
        met_search.setHintTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 24)));
        met_search.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
        met_search.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));

        fab_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _searchClicked();
            }
        });

        fab_filtering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _filteringClicked();
            }
        });

        fab_search_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text first makes _getSearchCriteria see a blank string and store a
                // null search string, which removes the text search.
                met_search.setText("");
                _searchClicked();
            }
        });

        fab_filter_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shared filter list and sets the same adapter again so the filter
                // pages are recreated from the empty selection. It then closes the panel and
                // reruns the search.
                currentlyCheckedFilters.clear();
                vp_filtering.setAdapter(clffa);
                _filteringClicked();
            }
        });

        toolbar_filtering.setTitle("Filters");
    }


    private void initMaterialViewPager() {
        mvp_main = (MaterialViewPager) rootView.findViewById(R.id.mvp_main);
        Toolbar toolbar = mvp_main.getToolbar();
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(moduleHeader.getName());

        if (toolbar != null) {
            projectActivity.setToolbar(toolbar);
        }

        // The POST body holds one pair, the module's pmId as a decimal string.
        Map<String, String> postPairs = new HashMap<>();
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        // The loading state ends in the failure callback or after parsing finishes.
        projectActivity.startLoading(0);
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CUSTOM_LIST))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        projectActivity.stopLoading("Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        try {
                            // Parsing runs through asyncParse, and the parsed CustomListContainer
                            // arrives in onParseFinished.
                            MyJSONParse.asyncParse(responseString, CustomListContainer.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object object) {
                                    CustomListContainer customListContainer = (CustomListContainer) object;

                                    // Container-wide settings (pmId, search flag and keys,
                                    // search-term colour, filter categories) are copied onto every
                                    // list so each list page can read them from its own object.
                                    for (CustomListObject c : customListContainer.getCustomLists()) {
                                        c.setPmId(customListContainer.getPmId());
                                        c.setSearchEnabled(customListContainer.getSearchEnabled());
                                        c.setSearchConfigKeys(customListContainer.getSearchConfigKeys());
                                        c.setSearchTermColor(customListContainer.getSearchTermColor());
                                        c.setFilterCategories(customListContainer.getFilterCategories());
                                    }

                                    projectActivity.stopLoading();
                                    customListModule = new CustomListModule();
                                    customListModule.setHeader(moduleHeader);
                                    customListModule.setCustomListContainer(customListContainer);
                                    start(customListModule);
                                }
                            });
                        } catch (Exception e) {
                            MyLog.quickLog(e.toString());
                        }
                    }
                });
    }

    private void start(CustomListModule customListModule) {
        if (!isAdded()) return; // left (another module chosen) before the answer came
        // check for scrollbar setting and sort if needed
        for (CustomListObject customListObject : customListModule.getCustomListContainer().getCustomLists()) {
            // Any scrollbar value containing "alphabetical" in any letter case sorts that list's
            // rows in place by their "title_text". String.compareTo is case-sensitive, so "Zeta"
            // sorts before "apple".
            if (customListObject.getScrollbar().toLowerCase().contains("alphabetical")) {
                Collections.sort(customListObject.getRows(), new Comparator<CustomListRow>() {
                    @Override
                    public int compare(CustomListRow cr1, CustomListRow cr2) {
                        String value1 = cr1.getConfigData().get("title_text");
                        String value2 = cr2.getConfigData().get("title_text");
                        return value1.compareTo(value2);
                    }
                });
            }
        }

        // Pages are nested fragments, so the child fragment manager is used. mvp_main is passed so
        // the adapter can restyle the header when the page changes.
        clfa = new CustomListFragmentAdapter(getChildFragmentManager(), mvp_main, customListModule);
        mvp_main.getViewPager().setAdapter(clfa);
        // The title strip is bound after the adapter is set so it can read the page titles.
        mvp_main.getPagerTitleStrip().setViewPager(mvp_main.getViewPager());

        // A non-null but empty category list still creates the filter adapter, although
        // filteringEnabled reports false for it.
        if (customListModule.getCustomListContainer().getFilterCategories() != null) {
            clffa = new CustomListFilteringFragmentAdapter(getChildFragmentManager(), customListModule, this);
            vp_filtering.setAdapter(clffa);
            psts_filtering.setViewPager(vp_filtering);
        }

        // The menu is rebuilt now that customListModule is set, which searchEnabled and
        // filteringEnabled depend on.
        projectActivity.invalidateOptionsMenu();
    }

    /**
     * Because the adapter's getItemPosition returns POSITION_NONE, notifyDataSetChanged recreates
     * every list page. Each new page gets clsc through getItem.
     */
    public void _search(CustomListSearchCriteria clsc) {
        currentSearchCriteria = clsc;
        projectActivity.invalidateOptionsMenu();
        clfa.setSearchCriteria(clsc);
        clfa.notifyDataSetChanged();
    }

    /**
     * Closes the filter panel (sheet 2), then searches with the current text and the checked
     * filters together.
     */
    public void _filteringClicked() {
        showBottomSheet(false, 2);

        CustomListSearchCriteria clsc = _getSearchCriteria();

        _search(clsc);
    }

    /**
     * Closes the search panel (sheet 1) and hides the soft keyboard before running the search.
     */
    public void _searchClicked() {
        showBottomSheet(false, 1);

        CustomListSearchCriteria clsc = _getSearchCriteria();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(met_search.getWindowToken(), 0);

        _search(clsc);
    }

    /**
     * Blank or whitespace-only text becomes a null search string, so "  " means no text search.
     * Other text is kept untrimmed, so " cat " stays " cat ".
     */
    public CustomListSearchCriteria _getSearchCriteria() {
        CustomListSearchCriteria clsc = new CustomListSearchCriteria();

        String searchString = met_search.getText().toString();
        clsc.setSearchString(searchString);
        if (searchString.trim().isEmpty()) {
            clsc.setSearchString(null);
        }

        clsc.setFilters(currentlyCheckedFilters);
        return clsc;
    }

    /**
     * sheet 1 selects the search panel and any other value selects the filter panel. Showing fades
     * in a mask and slides the panel up, then its buttons. Hiding slides the buttons away first,
     * then the panel.
     */
    public void showBottomSheet(Boolean visible, final int sheet) {
        final RelativeLayout rl_bottom_sheet;
        final FloatingActionButton fab;
        final FloatingActionButton fab_close;
        int fab_close_visible;
        final View v_mask;


        int resourceAnimSlideUpIn;
        int resourceAnimSlideDownAway;

        if (sheet == 1) {
            searchBottomSheetVisible = visible;
            rl_bottom_sheet = ((RelativeLayout) rootView.findViewById(R.id.rl_search_bottom_sheet));
            fab = ((FloatingActionButton) rootView.findViewById(R.id.fab_search));
            fab_close = ((FloatingActionButton) rootView.findViewById(R.id.fab_search_clear));
            // This reads the criteria from the previous _search, because _searchClicked closes the
            // panel before running the new search.
            if (currentSearchCriteria != null && currentSearchCriteria.getSearchString() != null && !currentSearchCriteria.getSearchString().isEmpty()) {
                fab_close_visible = View.VISIBLE;
            } else {
                fab_close_visible = View.GONE;
            }
            v_mask = rootView.findViewById(R.id.v_mask);

            resourceAnimSlideUpIn = R.anim.anim_slide_up_in;
            resourceAnimSlideDownAway = R.anim.anim_slide_down_away;
        } else {
            filteringBottomSheetVisible = visible;
            rl_bottom_sheet = ((RelativeLayout) rootView.findViewById(R.id.rl_filtering_bottom_sheet));
            fab = ((FloatingActionButton) rootView.findViewById(R.id.fab_filter));
            fab_close = ((FloatingActionButton) rootView.findViewById(R.id.fab_filter_clear));
            // For the filter panel, the clear button appears only when the last applied criteria
            // held at least one filter.
            if (currentSearchCriteria != null && currentSearchCriteria.getFilters() != null && currentSearchCriteria.getFilters().size() > 0) {
                fab_close_visible = View.VISIBLE;
            } else {
                fab_close_visible = View.GONE;
            }
            v_mask = rootView.findViewById(R.id.v_mask_2);

            resourceAnimSlideUpIn = R.anim.anim_slide_up_in_deep;
            resourceAnimSlideDownAway = R.anim.anim_slide_down_away_deep;
        }

        // Showing fades the mask in over 200 ms. Its click listener is removed during the slide so
        // a tap on the mask cannot start closing the panel part way through.
        if (visible) {
            final Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_in);
            fadeIn.setInterpolator(new MaterialInterpolator());
            fadeIn.setDuration(200);

            v_mask.setOnClickListener(null);
            v_mask.setVisibility(View.VISIBLE);
            v_mask.startAnimation(fadeIn);
            v_mask.setClickable(true);

            // When the panel's slide-up ends, the buttons slide in, and only then does a tap on
            // the mask close the panel.
            final Animation slideUpFromBottom = AnimationUtils.loadAnimation(getActivity(), resourceAnimSlideUpIn);
            slideUpFromBottom.setInterpolator(new MaterialInterpolator());

            slideUpFromBottom.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A fresh animation instance is loaded for the buttons, and fab and fab_close
                    // share it.
                    Animation slideUpFromBottom = AnimationUtils.loadAnimation(getActivity(), resourceAnimSlideUpIn);
                    slideUpFromBottom.setInterpolator(new MaterialInterpolator());

                    fab.setVisibility(View.VISIBLE);
                    fab_close.setVisibility(fab_close_visible);
                    fab.startAnimation(slideUpFromBottom);
                    if (fab_close_visible == View.VISIBLE) {
                        fab_close.startAnimation(slideUpFromBottom);
                    }
                    v_mask.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showBottomSheet(false, sheet);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            rl_bottom_sheet.setVisibility(View.VISIBLE);
            rl_bottom_sheet.startAnimation(slideUpFromBottom);
        } else {
            // The mask's listener is dropped first so repeated taps don't start the close sequence
            // again. The mask fades out over 400 ms and is set to GONE at the end.
            v_mask.setOnClickListener(null);
            final Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_out);
            fadeOut.setInterpolator(new MaterialInterpolator());
            fadeOut.setDuration(400);

            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v_mask.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            v_mask.startAnimation(fadeOut);

            // The buttons slide away over 200 ms. The listener on this instance then hides them
            // and starts a fresh 200 ms slide for the panel, which is set to GONE when that ends.
            final Animation slideDownToBottomAway = AnimationUtils.loadAnimation(getActivity(), resourceAnimSlideDownAway);
            slideDownToBottomAway.setInterpolator(new MaterialInterpolator());
            slideDownToBottomAway.setDuration(200);

            if (fab_close_visible == View.VISIBLE) {
                fab_close.startAnimation(slideDownToBottomAway);
            }


            slideDownToBottomAway.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    fab.setVisibility(View.GONE);
                    fab_close.setVisibility(View.GONE);

                    final Animation slideDownToBottomAway = AnimationUtils.loadAnimation(getActivity(), resourceAnimSlideDownAway);
                    slideDownToBottomAway.setInterpolator(new MaterialInterpolator());
                    slideDownToBottomAway.setDuration(200);

                    slideDownToBottomAway.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rl_bottom_sheet.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    rl_bottom_sheet.startAnimation(slideDownToBottomAway);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            fab.startAnimation(slideDownToBottomAway);
        }
    }

    /**
     * Menu entry point that opens the search panel.
     */
    public void searchMenuItemClicked() {
        showBottomSheet(true, 1);
    }

    /**
     * Menu entry point that opens the filter panel.
     */
    public void filteringMenuItemClicked() {
        showBottomSheet(true, 2);
    }

    /**
     * True only once the module is loaded and its searchEnabled value equals 1. Each such call
     * also sets the window to SOFT_INPUT_ADJUST_PAN.
     */
    public boolean searchEnabled() {
        boolean enabled = false;
        if (customListModule != null) {
            if (customListModule.getCustomListContainer().getSearchEnabled() == 1) {
                enabled = true;
                // update keyboard behavior
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
        return enabled;
    }

    /**
     * False before the module loads and when filter categories are null or empty. True for one
     * category or more.
     */
    public boolean filteringEnabled() {
        boolean enabled = true;

        if (customListModule != null) {
            if (customListModule.getCustomListContainer().getFilterCategories() == null
                    || customListModule.getCustomListContainer().getFilterCategories().size() < 1) {
                enabled = false;
            }
        } else {
            enabled = false;
        }

        return enabled;
    }

    /**
     * The header is stored as pretty-printed JSON under "moduleHeaderString". If serialization
     * fails, the error is logged and the arguments lack that key.
     */
    public static CustomListFragment newInstance(ModuleHeader moduleHeader) {

        CustomListFragment fragment = new CustomListFragment();
        Bundle args = new Bundle();
        try {
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String moduleHeaderString = ow.writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", moduleHeaderString);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }

}
