/*
 * Shows a conversations module screen that builds itself only after fetching a ConversationSystem
 * config from the server. setInitialScreen posts the module's pmId and parses the reply
 * asynchronously. It then either blocks the module when a profile is required and missing, or
 * themes the toolbar and FABs and builds one ConversationListFragment per configured list type
 * inside a ViewPager with a tab strip. Conversations fetched from the server are merged into
 * ConversationLocalStorageModel, read back into the conversations field, and split among the list
 * fragments so that each conversation lands in at most one list. EventBus events received while
 * resumed write MQTT conversations and user inputs to local storage and trigger a local refresh,
 * and each loaded conversation gets an MQTT topic subscription.
 */
package io.bridarel.preview.project.module.conversation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.felipecsl.asymmetricgridview.library.Utils;
import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.preview.project.module.conversation.channelsmanagement.ChannelsManagementActivity;
import io.bridarel.preview.project.module.conversation.list.ConversationListFragment;
import io.bridarel.preview.project.module.conversation.recipientselect.RecipientSelectActivity;
import io.bridarel.util.MyEvent;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;
import io.bridarel.util.mqtt.MyMqttActionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Uses the moduleHeader and projectActivity members inherited from ModuleFragment. The
 * conversationSystem field must be set before init(), the refresh methods or the adapter's tab
 * titles run, because all of them read config values from it.
 */
public class ConversationsFragment extends ModuleFragment {
    /**
     * The injected views are bound by ButterKnife.inject in onActivityCreated, so they are null
     * before that call and any method touching them must run after it.
     */
    @InjectView(R.id.rl_root)
    RelativeLayout rl_root;

    // Toolbar components
    @InjectView(R.id.rl_toolbar_conversations)
    RelativeLayout rl_toolbar_conversations;
    @InjectView(R.id.toolbar_conversations)
    Toolbar toolbar_conversations;
    @InjectView(R.id.rl_toolbar_logo)
    RelativeLayout rl_toolbar_logo;
    @InjectView(R.id.iv_toolbar_logo)
    ImageView iv_toolbar_logo;
    @InjectView(R.id.psts_conversations)
    PagerSlidingTabStrip psts_conversations;


    @InjectView(R.id.v_line_toolbar_conversations_bottom)
    View v_line_toolbar_conversations_bottom;
    @InjectView(R.id.v_divider_toolbar_conversations_left)
    View v_divider_toolbar_conversations_left;

    // Content components
    @InjectView(R.id.vp_conversations)
    ViewPager vp_conversations;

    /**
     * Stays null until init() builds it, which happens only after the ConversationSystem arrives
     * and no profile lock applies. Holds one entry per comma-separated list_types value, in config
     * order, and the same array is handed to the pager adapter.
     */
    ConversationListFragment[] conversationListFragments;
    @InjectView(R.id.fab_refresh)
    FloatingActionButton fab_refresh;
    @InjectView(R.id.fab_new_message)
    FloatingActionButton fab_new_message;
    @InjectView(R.id.fab_channels)
    FloatingActionButton fab_channels;

    /**
     * The full list read back from local storage. setConversations replaces the reference
     * wholesale. It is the source that delegateConversationsToListsAndNotify splits and that
     * updateConversationMqttSubscriptions walks.
     */
    ArrayList<Conversation> conversations = new ArrayList<>();

    /**
     * Kept so that onActivityCreated can bind the injected views against the inflated layout.
     */
    View rootView;

    /**
     * Null until the server reply is parsed; ConversationConfig.getString and getColor look up
     * keyed values in it.
     */
    protected ConversationSystem conversationSystem;

    public ConversationSystem getConversationSystem() {
        return conversationSystem;
    }

    public void setConversationSystem(ConversationSystem conversationSystem) {
        this.conversationSystem = conversationSystem;
    }


    /**
     * Inflates with attachToRoot false because the fragment manager attaches the returned view
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_conversations, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding happens here rather than in onCreateView, using the stored rootView, and must
        // come before setInitialScreen touches any view.
        ButterKnife.inject(this, rootView);
        setInitialScreen();
    }

    /**
     * Shows a neutral white toolbar carrying the module name, then requests the
     * ConversationSystem; the rest of the setup continues inside the request and parse callbacks.
     */
    private void setInitialScreen() {
        // Set the background colors
        rl_root.setBackgroundColor(Color.WHITE);
        MyMiscUtil.setFabColor(fab_new_message, Color.BLUE);

        // Default toolbar look until the ConversationSystem has been loaded from the server
        toolbar_conversations.setTitle(moduleHeader.getName());
        toolbar_conversations.setTitleTextColor(Color.BLACK);
        toolbar_conversations.setBackgroundColor(Color.WHITE);
        projectActivity.setToolbar(toolbar_conversations);

        // Get the conversation system object
        Map<String, String> postPairs = new HashMap<String, String>();
        // Post pairs are string-valued, so the integer pmId is converted with Integer.toString.
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));
        // Input stays blocked until one of the two callbacks below calls stopLoading.
        projectActivity.startLoadingAndMakeScreenUnclickable(0);
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CONVERSATION_SYSTEM))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        projectActivity.stopLoading("Failed to get your conversations.");
                        // On this first load init() has normally not run yet, so the list array is
                        // null and the null check inside makes this call do nothing.
                        stopLoadingForConversationListFragments();
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String jsonString) {
                        // Parsing runs asynchronously and the result only arrives in
                        // onParseFinished, by which time the fragment may have been detached.
                        MyJSONParse.asyncParse(jsonString, ConversationSystem.class, new MyJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object myObj) {
                                if (!isAdded()) return; // another module was chosen before the answer came
                                ConversationSystem conversationSystem = (ConversationSystem) myObj;
                                // Stored before lock() or init() runs, because init() and
                                // everything it sets up read the field.
                                setConversationSystem(conversationSystem);
                                projectActivity.stopLoading();

                                // Check if we're blocking because of a requirement for a profile
                                if (conversationSystem.getConfigValues().get("require_profile").toLowerCase().equals("true")) {
                                    // Only a missing profile object on the authenticated user
                                    // triggers the lock; any profile present lets init() run.
                                    if (MyMemory.getAuthenticatedUser().getUserObject().getProfileObject() == null) {
                                        lock();
                                        return; // the LockFragment replaces this fragment: nothing more to build
                                    }
                                }

                                // Build the rest of the screen
                                init();
                            }
                        });
                    }
                });
    }

    private void lock() {
        projectActivity.blockCurrentModule("Module Currently Blocked.", "You must create a profile before accessing this module. Open the drawer to the left, and click the banner at the top to create a profile.", true);
    }

    /**
     * Order matters: the toolbar and FABs are themed, the list fragments and pager are built, the
     * first tab's FAB layout is applied, and only then is the first fetch made. The fetch must
     * come last because getConversationsFromServer starts loading on every entry of
     * conversationListFragments.
     */
    private void init() {
        // Theme the Toolbar at the top of the screen
        _initToolbar();

        // Add a color to the background of the fragment
        rl_root.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));

        // Set the colors of the FABs depending on the primary_color config setting from the server
        MyMiscUtil.setFabColor(fab_new_message, ConversationConfig.getColor(conversationSystem, "primary_color"));

        // Set up what occurs when the user clicks the new_message fab
        fab_new_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RecipientSelectActivity.class);
                // The config is serialised with Gson on each click and passed under the
                // "conversationSystemJson" extra, so the launched activity must read that same
                // key.
                String conversationSystemJson = new Gson().toJson(conversationSystem, ConversationSystem.class);
                intent.putExtra("conversationSystemJson", conversationSystemJson);
                startActivity(intent);
            }
        });

        // Set the colors of the FABs depending on the primary_color config setting from the server
        MyMiscUtil.setFabColor(fab_channels, ConversationConfig.getColor(conversationSystem, "primary_color"));

        // Set up what occurs when the user clicks the channels fab
        fab_channels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChannelsManagementActivity.class);
                String conversationSystemJson = new Gson().toJson(conversationSystem, ConversationSystem.class);
                intent.putExtra("conversationSystemJson", conversationSystemJson);
                startActivity(intent);
            }
        });

        // Set the colors of the FABs depending on the secondary_color config setting from the server
        MyMiscUtil.setFabColor(fab_refresh, ConversationConfig.getColor(conversationSystem, "secondary_color"));

        // Set up what occurs when the user clicks the refresh fab
        fab_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual refresh fetches type "all" with add false, so the stored list is
                // trimmed after merging.
                getConversationsFromServer("all", false);
            }
        });

        // Get the types of lists to show from the config (e.g. all, to, from, conversations, channels)
        final String[] conversationListFragmentTypes = conversationSystem.getConfigValues().get("list_types").split(",");
        ArrayList<ConversationListFragment> conversationListFragmentArrayList = new ArrayList<>();
        for (String listType: conversationListFragmentTypes) {
            conversationListFragmentArrayList.add(ConversationListFragment.newInstance(listType, conversationSystem));
        }
        // The array is shared by reference with the adapter, so both see the same fragment
        // instances.
        conversationListFragments = conversationListFragmentArrayList.toArray(new ConversationListFragment[conversationListFragmentArrayList.size()]);
        final ConversationListFragmentPagerAdapter conversationListFragmentPagerAdapter =
                new ConversationListFragmentPagerAdapter(getChildFragmentManager(), conversationListFragments);
        vp_conversations.setAdapter(conversationListFragmentPagerAdapter);
        // Keeps up to three pages alive on each side of the current one, so with four or fewer
        // list types every page stays created and keeps its state.
        vp_conversations.setOffscreenPageLimit(3);

        // The tab strip is bound after the adapter is set because it reads the page count and the
        // custom tab views from it.
        psts_conversations.setViewPager(vp_conversations);
        vp_conversations.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Adjust the UI (e.g. FAB choices) to the selected list type
                String listType = conversationListFragmentPagerAdapter.getItem(position).getFilterType();
                updateUIForListType(listType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Set up the UI based on the initial conversation list fragment
        String currentListType = conversationListFragmentPagerAdapter.getItem(0).getFilterType();
        updateUIForListType(currentListType);

        // Fetch the full list of conversations from the server
        getConversationsFromServer("all", false);
    }

    /**
     * Posts the requested type and the system id, and with add false the stored list is trimmed
     * after the merge. It requires conversationSystem to be set and conversationListFragments to
     * be built, since the first thing it does is start loading on every list fragment.
     */
    public void getConversationsFromServer(String type, final Boolean add) {
        startLoadingForConversationListFragments();
        Map<String, String> postPairs = new HashMap<>();
        postPairs.put("type", type);
        postPairs.put("pmcsId", Integer.toString(conversationSystem.getId()));
        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CONVERSATIONS))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        // On failure only a toast is shown; local storage and the lists keep their
                        // previous content.
                        MyLog.quickToast("Failed to get your conversations.");
                        stopLoadingForConversationListFragments();
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String jsonString) {
                        MyJSONParse.asyncParseToArrayList(jsonString, Conversation.class, new MyJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object myObj) {
                                if (!isAdded()) return; // another module was chosen before the answer came
                                ArrayList<Conversation> conversations = (ArrayList) myObj;
                                // 1. Cache the conversations in local storage
                                for (Conversation conversation: conversations) {
                                    // Each fetched conversation is merged into local storage one
                                    // at a time before anything is read back.
                                    ConversationLocalStorageModel.addOrUpdateConversation((BaseApplication) getActivity().getApplication(), conversation, false);
                                }
                                // 2. Trim the stored conversations list, unless we're only adding
                                if (!add) {
                                    // A full fetch trims the stored list; with add true the
                                    // fetched items are only merged into it.
                                    ConversationLocalStorageModel.trimConversationsList();
                                }
                                // 3. Read the conversations from local storage and store them in the Fragment
                                setConversationsFromLocalStorage();
                                // 4. Delegate the refreshed conversations by list type to each list
                                delegateConversationsToListsAndNotify();
                                // 5. Stop loading from the fragments
                                stopLoadingForConversationListFragments();
                            }
                        });
                    }
                });
    }

    /**
     * With fromServer true the refresh goes to the network with type "all"; otherwise it rebuilds
     * synchronously from local storage without showing any loading indicator.
     */
    public void refreshConversations(Boolean fromServer, Boolean add) {
        if (fromServer) {
            getConversationsFromServer("all", add);
        } else {
            setConversationsFromLocalStorage();
            delegateConversationsToListsAndNotify();
        }
    }

    /**
     * For example, with list_types "all,to,from" and list_types_by_add_order "to", the order
     * becomes [to, all, from]. A conversation typed "to,all" goes only to the "to" list, and one
     * typed "all,from" goes only to "all" because that type is handled before "from".
     */
    public void delegateConversationsToListsAndNotify() {
        // Filter the full list of conversations from local storage into the list fragments
        // (one per entry of list_types). Each conversation goes into the first matching list only.
        if (conversationListFragments == null) return; // not built yet: init() fetches and delegates them

        ArrayList<Integer> alreadyAddedConversationIds = new ArrayList<>();

        // 0. Order the list types: first those in list_types_by_add_order, then any remaining
        // entries of list_types appended at the end.
        String listTypesByAddOrder = ConversationConfig.getString(conversationSystem, "list_types_by_add_order");
        String listTypes = ConversationConfig.getString(conversationSystem, "list_types");

        ArrayList<String> listTypeByAddOrderArray = new ArrayList<>();
        // An empty add-order value falls back to plain list_types order.
        if (listTypesByAddOrder.isEmpty()) {
            listTypesByAddOrder = listTypes;
            listTypeByAddOrderArray.addAll(Arrays.asList(listTypesByAddOrder.trim().split(",")));
        } else {
            listTypeByAddOrderArray.addAll(Arrays.asList(listTypesByAddOrder.trim().split(",")));
            List<String> listTypeArray = Arrays.asList(listTypes.trim().split(","));
            for (String listType: listTypeArray) {
                // This check keeps a type that appears in both settings from being added to the
                // order twice.
                if (!listTypeByAddOrderArray.contains(listType)) {
                    listTypeByAddOrderArray.add(listType);
                }
            }
        }

        // 1. Iterate through the list types by add order
        for (String listType: listTypeByAddOrderArray) {
            // 2. Find the conversation list fragment with the filter type for this list type
            ConversationListFragment conversationListFragment = null;
            // Without a break, the last fragment with a matching filter type is used if several
            // share it. A type with no fragment is skipped and claims no conversations, so those
            // conversations stay free for later types.
            for (ConversationListFragment conversationListFragmentItem: conversationListFragments) {
                String fragmentType = conversationListFragmentItem.getFilterType();
                if (listType.equals(fragmentType)) {
                    conversationListFragment = conversationListFragmentItem;
                }
            }
            if (conversationListFragment != null) {
                // 3. Iterate through the conversations
                ArrayList<Conversation> conversationsForType = new ArrayList<>();
                for (Conversation conversation: conversations) {
                    // 4. If we haven't added the conversation to another adapter yet...
                    if (!alreadyAddedConversationIds.contains(conversation.getId())) {
                        // 5. Get the list types for the conversation
                        String[] conversationTypes = conversation.getType().split(",");
                        // 6. If the list types for the conversation contains the list type we are on right now...
                        if (Arrays.asList(conversationTypes).contains(listType)) {
                            // 7.  Add the conversation to the ArrayList of conversations for this type
                            // 8.  Mark the conversation id as having already been added to an adapter
                            conversationsForType.add(conversation);
                            alreadyAddedConversationIds.add(conversation.getId());
                        }
                    }
                }
                // Every fragment that is found is notified, even with an empty list, so a list
                // whose conversations moved elsewhere or vanished is cleared.
                conversationListFragment.notifyUpdatedConversations(conversationsForType);
            }
        }
    }

    /**
     * The field is replaced first because the MQTT subscription step iterates it.
     */
    public void setConversationsFromLocalStorage() {
        setConversations(ConversationLocalStorageModel.getConversationList(false, (BaseApplication) getActivity().getApplication()));
        updateConversationMqttSubscriptions();
    }

    /**
     * Shows the loading state on every list fragment before a server request starts.
     */
    public void startLoadingForConversationListFragments() {
        for (ConversationListFragment conversationListFragment: conversationListFragments) {
            conversationListFragment.startLoading();
        }
    }

    /**
     * The null check covers callers that run before init() has built the lists, such as a failed
     * first config load.
     */
    public void stopLoadingForConversationListFragments() {
        if (conversationListFragments != null) {
            for (ConversationListFragment conversationListFragment : conversationListFragments) {
                conversationListFragment.stopLoading();
            }
        }
    }

    /**
     * The "channels" type shows the channels FAB and hides the new-message FAB; any other type
     * does the reverse. Refresh is shown in both cases, and the FAB being revealed gets
     * setVisibility(VISIBLE) before show().
     */
    public void updateUIForListType(String listType) {
        if (listType.equals("channels")) {
            fab_channels.setVisibility(View.VISIBLE);
            fab_channels.show();
            fab_refresh.show();
            fab_new_message.hide();
        } else {
            fab_new_message.setVisibility(View.VISIBLE);
            fab_channels.hide();
            fab_refresh.show();
            fab_new_message.show();
        }
    }

    /**
     * Applies the server colours to the toolbar, the menu icon, the tab strip and its divider
     * lines; it needs conversationSystem set and the views bound.
     */
    public void _initToolbar() {
        // Set background color
        rl_toolbar_conversations.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));
        toolbar_conversations.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));

        // Set drawable icon
        Drawable myIcon = getResources().getDrawable(R.drawable.ic_menu_white_24dp);
        // SRC_ATOP keeps the icon's alpha shape while replacing its colour with primary_color.
        myIcon.setColorFilter(ConversationConfig.getColor(conversationSystem, "primary_color"), PorterDuff.Mode.SRC_ATOP);
        iv_toolbar_logo.setImageDrawable(myIcon);

        // The touch-feedback background is resolved from the application theme and applied only on
        // HONEYCOMB and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            rl_toolbar_logo.setBackgroundResource(outValue.resourceId);
        }

        // Customize strip
        psts_conversations.setIndicatorColor(ConversationConfig.getColor(conversationSystem, "secondary_color"));
        psts_conversations.setTextColor(ConversationConfig.getColor(conversationSystem, "primary_color"));
        psts_conversations.setUnderlineColor(ConversationConfig.getColor(conversationSystem, "primary_color"));
        // The strip divider, the bottom line and the left divider use the same text_color and
        // alpha argument, so all three match.
        psts_conversations.setDividerColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 5));
        v_line_toolbar_conversations_bottom.setBackgroundColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 5));
        v_divider_toolbar_conversations_left.setBackgroundColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 5));

        // Sizes are given in dp and converted to pixels for the current display.
        psts_conversations.setDividerWidth(MyMiscUtil.dpToPx(getActivity(), 3.0F));
        psts_conversations.setDividerPadding(MyMiscUtil.dpToPx(getActivity(), 14.0F));
        psts_conversations.setIndicatorHeight(Utils.dpToPx(getActivity(), 5.0F));
    }

    /**
     * Serves a fixed array of list fragments and supplies custom tab views whose text colour
     * switches between selected and unselected states.
     */
    public class ConversationListFragmentPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
        ConversationListFragment[] conversationListFragments;

        public ConversationListFragmentPagerAdapter(FragmentManager fm, ConversationListFragment[] conversationListFragments) {
            super(fm);
            this.conversationListFragments = conversationListFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String string;
            // Lower-casing makes "All" and "all" map to the same label, and any unknown type falls
            // back to the rename_list_type_all label.
            switch (conversationListFragments[position].getFilterType().toLowerCase()) {
                case "all":
                    string = ConversationConfig.getString(conversationSystem, "rename_list_type_all");
                    break;
                case "premade":
                    string = ConversationConfig.getString(conversationSystem, "rename_list_type_premade");
                    break;
                case "to":
                    string = ConversationConfig.getString(conversationSystem, "rename_list_type_to");
                    break;
                case "from":
                    string = ConversationConfig.getString(conversationSystem, "rename_list_type_from");
                    break;
                case "conversations":
                    string = ConversationConfig.getString(conversationSystem, "rename_list_type_conversations");
                    break;
                case "channels":
                    string = ConversationConfig.getString(conversationSystem, "rename_list_type_channels");
                    break;
                default:
                    string = ConversationConfig.getString(conversationSystem, "rename_list_type_all");
            }
            return string;
        }

        @Override
        public View getCustomTabView(ViewGroup parent, int position) {
            View view = null;
            // The view is inflated with a null parent because the tab strip adds it to its own
            // layout.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                view = inflater.inflate(R.layout.misc_conversation_type_pager_icon, null);
                TextView tv_conversation_type_pager_icon = (TextView) view.findViewById(R.id.tv_conversation_type_pager_icon);
                tv_conversation_type_pager_icon.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE));
                // Uses the same colour as tabUnselected, so a tab looks the same before and after
                // its first deselection.
                tv_conversation_type_pager_icon.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 54));
                tv_conversation_type_pager_icon.setAllCaps(true);
                // Only the first tab gets a 150 dp minimum width.
                if (position == 0) tv_conversation_type_pager_icon.setMinWidth(MyMiscUtil.dpToPx(getActivity(), 150.0F));
                tv_conversation_type_pager_icon.setText(getPageTitle(position));
            }
            return view;
        }

        @Override
        public void tabSelected(View view) {
            // Selection switches the label to primary_color, and tabUnselected restores the faded
            // text_color.
            TextView tv_conversation_type_pager_icon = (TextView) view.findViewById(R.id.tv_conversation_type_pager_icon);
            tv_conversation_type_pager_icon.setTextColor(ConversationConfig.getColor(conversationSystem, "primary_color"));
        }

        @Override
        public void tabUnselected(View view) {
            TextView tv_conversation_type_pager_icon = (TextView) view.findViewById(R.id.tv_conversation_type_pager_icon);
            tv_conversation_type_pager_icon.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 54));
        }

        /**
         * Returns an existing instance, so FragmentPagerAdapter never creates new list fragments
         * of its own.
         */
        @Override
        public ConversationListFragment getItem(int position) {
            return conversationListFragments[position];
        }

        @Override
        public int getCount() {
            return conversationListFragments.length;
        }
    }

    /**
     * Events arrive only between onResume and onPause. A downstream-action event is only logged,
     * while the two MQTT events update local storage and rebuild the lists locally without a
     * server request.
     */
    @Subscribe
    public void onEvent(MyEvent event) {
        if (event.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_DOWNSTREAM_ACTION) {
            MyLog.quickLog("Receive Conversation received");
        } else if (event.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_MQTT) {
            ArrayList<ConversationUserInput> conversationUserInputs = (ArrayList<ConversationUserInput>) event.getObject();
            for (ConversationUserInput conversationUserInput: conversationUserInputs) {
                ConversationLocalStorageModel.addConversationUserInput(conversationUserInput, (BaseApplication) getActivity().getApplication());
            }
            // A single local refresh runs after all of the inputs are stored, not one refresh per
            // input.
            refreshConversations(false, false);
        } else if (event.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_MQTT) {
            Conversation conversation = (Conversation) event.getObject();
            // Store the received conversation locally, then refresh the lists from local storage
            ConversationLocalStorageModel.addOrUpdateConversation((BaseApplication) getActivity().getApplication(), conversation, true);
            refreshConversations(false, false);
        }
    }

    /**
     * The header is serialised with Jackson's pretty printer under "moduleHeaderString". If
     * serialisation throws, the error is logged and the fragment is still returned without that
     * argument.
     */
    public static ConversationsFragment newInstance(ModuleHeader moduleHeader) {
        ConversationsFragment conversationsFragment = new ConversationsFragment();
        Bundle bundle = new Bundle();
        try {
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String moduleHeaderString = ow.writeValueAsString(moduleHeader);
            bundle.putString("moduleHeaderString", moduleHeaderString);
        } catch (Exception ex) {
            Log.e("JSON Parsing Error", ex.toString());
        }
        conversationsFragment.setArguments(bundle);
        return conversationsFragment;
    }

    /**
     * Starts false so the first onResume does nothing extra; onPause sets it so the next resume
     * refreshes the lists.
     */
    Boolean paused = false;

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregistering in onPause, so events sent while paused
        // are not delivered to this fragment.
        EventBus.getDefault().register(this);
        // A server fetch happens only after a pause, with the force flag set and the lists already
        // built. Any other return from a pause rebuilds from local storage, and delegation returns
        // early if the lists do not exist yet.
        if (MyMemory.getForceRefreshConversationsFromServer() && paused && conversationListFragments != null) {
            getConversationsFromServer("all", false);
        } else if (paused) {
            refreshConversations(false, false);
        }
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        paused = true;
    }

    /**
     * Subscribes one topic per loaded conversation id; for example, id 42 gives
     * "bridarel/module/conversation/42".
     */
    public void updateConversationMqttSubscriptions() {
        // A null list leaves the subscriptions untouched.
        if (conversations == null) {
            // No conversations.  Nothing to update.
        } else {
            BaseApplication baseApplication = (BaseApplication) getActivity().getApplication();
            for (Conversation conversation: conversations) {
                String topic = "bridarel/module/conversation/" + Integer.toString(conversation.getId());
                // Subscribe to each conversation's topic unless already subscribed
                MyMqttActionHelper.subscribeIfNotAlreadySubscribed(baseApplication, topic);
            }
        }
    }

    public ArrayList<Conversation> getConversations() {
        return conversations;
    }

    /**
     * Replaces the reference rather than copying, so the caller and this fragment share the same
     * list object.
     */
    public void setConversations(ArrayList<Conversation> conversations) {
        this.conversations = conversations;
    }
}
