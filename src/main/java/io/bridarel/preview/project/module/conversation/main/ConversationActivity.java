/*
 * Shows one conversation: it rebuilds a Conversation and its ConversationSystem from JSON intent
 * extras, styles the toolbar from that system's config, attaches an input bar, and lists the
 * conversation's user inputs in a RecyclerView anchored at the bottom. Each input for this
 * conversation (typed here, a generated 'opened' receipt, one received through the event bus, or
 * older history fetched on scroll) goes into the conversation's list. The whole conversation is
 * then written to local storage and the list is redrawn when needed. Inputs created here are added
 * locally first and then handed to ConversationModel.sendConversationUserInputToServer with this
 * conversation's MQTT topic.
 */
package io.bridarel.preview.project.module.conversation.main;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import io.bridarel.base.BaseActivity;
import io.bridarel.base.BaseApplication;
import io.bridarel.core.UserObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationLocalStorageModel;
import io.bridarel.preview.project.module.conversation.ConversationModel;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.ConversationUserInput;
import io.bridarel.preview.project.module.conversation.ConversationUserInputModel;
import io.bridarel.preview.project.module.conversation.input.ConversationInputView;
import io.bridarel.preview.project.module.conversation.input.OnMessageSentListener;
import io.bridarel.preview.project.module.conversation.input.message.ConversationMessage;
import io.bridarel.preview.project.module.conversation.input.message.TextConversationMessage;
import io.bridarel.preview.project.module.conversation.main.message.view.MessageViewContainer;
import io.bridarel.util.MyColorHelper;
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
import io.bridarel.util.mqtt.MyMqttActionCallback;
import io.bridarel.util.mqtt.MyMqttActionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConversationActivity extends BaseActivity {

    // Model
    private Conversation conversation;
    /**
     * Parsed from the intent extras and passed to the config, model and input helpers for colors,
     * names and message creation; it is never reassigned after _retrieveFromBundle.
     */
    private ConversationSystem conversationSystem;
    /**
     * Taken from the project container in memory, not from the intent; only used when building new
     * user inputs.
     */
    private ProfileSystem profileSystem;

    // View
    @InjectView(R.id.tv_toolbar_title) TextView tv_toolbar_title;
    /**
     * Hidden with GONE in _initToolbar when the last-active string is empty.
     */
    @InjectView(R.id.tv_toolbar_subtitle) TextView tv_toolbar_subtitle;
    @InjectView(R.id.iv_toolbar_logo) ImageView iv_toolbar_logo;
    @InjectView(R.id.rl_toolbar_logo) RelativeLayout rl_toolbar_logo;
    /**
     * Tapping this toggles the mute state; the icon inside it reflects that state.
     */
    @InjectView(R.id.rl_toolbar_muted_icon) RelativeLayout rl_toolbar_muted_icon;
    @InjectView(R.id.iv_toolbar_muted_icon) ImageView iv_toolbar_muted_icon;
    @InjectView(R.id.rl_toolbar_conversation) RelativeLayout rl_toolbar_conversation;
    @InjectView(R.id.v_line_toolbar_bottom) View v_line_toolbar_bottom;
    @InjectView(R.id.rl_root) RelativeLayout rl_root;
    @InjectView(R.id.rl_input_container) RelativeLayout rl_input_container;
    /**
     * Uses a reverse LinearLayoutManager, so adapter position 0 sits at the bottom edge.
     */
    @InjectView(R.id.rv_messages) RecyclerView rv_messages;
    /**
     * Created in _initMessages; it must exist before updateMessageViews runs, which is why init
     * calls _initMessages before anything that can add an input.
     */
    private MessageViewAdapter messageViewAdapter;
    /**
     * Replaced wholesale on each updateMessageViews call; the previous list is handed to the
     * generator each time.
     */
    private ArrayList<MessageViewContainer> messageViewContainers = new ArrayList<>();
    /**
     * Guards loadMoreMessages so scroll callbacks fired while a request is in flight do not start
     * a second one; reset on failure and after parsing.
     */
    Boolean currentlyLoadingMessages = false;

    /**
     * onCreate()
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Default
        super.onCreate(savedInstanceState);

        // Content
        setContentView(R.layout.activity_conversation);

        // Initialize
        init();
    }

    /**
     * init()
     *
     * Initializes this activity.
     */
    private void init() {

        // Inject view
        ButterKnife.inject(this);

        // Retrieve from bundle
        _retrieveFromBundle();

        // Init toolbar
        _initToolbar();

        // Init input bar
        _initInputBar();

        // Init messages
        _initMessages();

        // Subscribe to topic
        _subscribeToMqttTopic();

        // Maybe send opened
        sendConversationOpenedIfNecessary();
    }

    /**
     * _subscribeToMqttTopic()
     *
     * Subscribes to the conversation mqtt topic if necessary
     */
    private void _subscribeToMqttTopic() {
        // The application object is cast because the MQTT helper works with the app's
        // BaseApplication.
        BaseApplication baseApplication = (BaseApplication)getApplication();
        // Runs once per launch from init; the helper's name indicates that reopening the same
        // conversation does not subscribe again.
        MyMqttActionHelper.subscribeIfNotAlreadySubscribed(baseApplication, _getConversationMqttTopic());
    }

    /**
     * _getConversationMqttTopic()
     *
     * Returns the topic for this conversation.
     *
     * @return
     */
    private String _getConversationMqttTopic() {
        // The topic ends in the conversation id, e.g. id 42 gives
        // "bridarel/module/conversation/42"; the same string is handed to every send.
        return "bridarel/module/conversation/" + Integer.toString(conversation.getId());
    }

    /**
     * onEvent()
     * @param myEvent
     */
    @Subscribe
    public void onEvent(MyEvent myEvent) {
        // Three event kinds are handled; others are ignored, and events only arrive between
        // onResume and onPause.
        if (myEvent.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_DOWNSTREAM_ACTION) {

            // Get conversation user inputs
            ArrayList<ConversationUserInput> conversationUserInputs = (ArrayList<ConversationUserInput>)myEvent.getObject();

            // For each conversationUserInput
            for (ConversationUserInput conversationUserInput : conversationUserInputs) {
                // Inputs belonging to the open conversation go through addConversationUserInput,
                // which appends, stores the whole conversation and may redraw.
                if (conversationUserInput.getPmcvId() == conversation.getId()) {
                    addConversationUserInput(conversationUserInput);
                } else {
                    // Inputs for other conversations bypass the open one and are written straight
                    // to local storage.
                    ConversationLocalStorageModel.addConversationUserInput(conversationUserInput, (BaseApplication)getApplication());
                }
            }

        } else if (myEvent.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_DOWNSTREAM_ACTION) {

            // Get conversation
            Conversation conversation = (Conversation)myEvent.getObject();

            // Update conversation
            ConversationLocalStorageModel.addOrUpdateConversation((BaseApplication)getApplication(), conversation, true);

        } else if (myEvent.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_MQTT) {

            // Get mqtt conversation user inputs
            ArrayList<ConversationUserInput> conversationUserInputs = (ArrayList<ConversationUserInput>)myEvent.getObject();

            // For each conversationUserInput
            for (ConversationUserInput conversationUserInput : conversationUserInputs) {
                // Only MQTT inputs trigger an 'opened' receipt; downstream inputs above are added
                // without one.
                if (conversationUserInput.getPmcvId() == conversation.getId()) {

                    // Only insert message from someone else
                    if (conversationUserInput.getPcuId() != MyMemory.getUserAuth().getUserId()) {

                        // Update conversation
                        addConversationUserInput(conversationUserInput);

                        // Maybe send opened
                        sendConversationOpenedIfNecessary();
                    }
                } else {
                    // As with downstream inputs, another conversation's MQTT input is only
                    // persisted, not shown.
                    ConversationLocalStorageModel.addConversationUserInput(conversationUserInput, (BaseApplication)getApplication());
                }
            }
        }
    }

    /**
     * updateMessageViews()
     */
    private void updateMessageViews() {
        // Convert messages to message view containers
        messageViewContainers = ConversationModel.generateMessageViewContainerArray(
                conversation,
                conversationSystem,
                messageViewContainers);

        // Configure view
        messageViewAdapter.setMessageViewContainers(messageViewContainers);
        // A full rebind; no item-level change notifications are used.
        messageViewAdapter.notifyDataSetChanged();
    }

    /**
     * _retrieveFromBundle
     */
    private void _retrieveFromBundle() {
        // Get bundle extras
        Bundle bundle = this.getIntent().getExtras();

        // Get json content
        String conversationJson = bundle.getString("conversationJson");
        // Both extras are required: getExtras must be non-null and both strings must parse, or
        // init fails when the toolbar or topic reads from them.
        String conversationSystemJson = bundle.getString("conversationSystemJson");

        // Convert to conversation
        conversation = new Gson().fromJson(conversationJson, Conversation.class);

        // Convert to conversation system
        conversationSystem = new Gson().fromJson(conversationSystemJson, ConversationSystem.class);

        // Get profile system
        profileSystem = MyMemory.getProjectContainerCore().getProfileSystem();
    }

    /**
     * sendConversationOpenedIfNecessary()
     *
     * @return - true if it sent a conversation opened, false otherwise
     */
    private Boolean sendConversationOpenedIfNecessary() {
        // Does conversation have any new messages?
        Boolean newMessages = ConversationModel.doesConversationHaveAnyNewMessages(conversation, true);

        // Send new messages?
        if (newMessages) {

            // Get current userObject
            UserObject currentUser = MyMemory.getAuthenticatedUser().getUserObject();

            // Create 'conversation opened' user interaction
            ConversationUserInput conversationUserInput = ConversationUserInputModel.createConversationOpenedUserInput(
                    currentUser,
                    ConversationModel.getLastConversationMessageId(conversation, false, currentUser.getId()),
                    conversation,
                    conversationSystem,
                    profileSystem);

            // Add to conversation
            addConversationUserInput(conversationUserInput);

            // Send to server
            BaseApplication baseApplication = (BaseApplication)getApplication();
            // The input was already added locally above, so it shows even if sending fails; both
            // callbacks are empty and nothing is rolled back or retried.
            ConversationModel.sendConversationUserInputToServer(
                    baseApplication,
                    conversationUserInput,
                    conversation,
                    _getConversationMqttTopic(),
                new MyMqttActionCallback() {
                    // Success needs no action since the local copy is already in place.
                    @Override
                    public void onSuccess() {
                    }

                    // Failure is not surfaced to the user.
                    @Override
                    public void onFailure() {
                    }
                });
        }

        // Return
        return newMessages;
    }

    /**
     * _initToolbar()
     */
    private void _initToolbar() {
        // Style this conversation app
        rl_toolbar_conversation.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));
        // Change color of status bar if necessary
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Guarded by the LOLLIPOP check because setStatusBarColor exists only from API 21.
            Window window = getWindow();
            // The window must draw system bar backgrounds for setStatusBarColor to have any
            // effect.
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A translucent status bar would otherwise override the solid color set below.
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The status bar color is derived from the same background_color used for the toolbar,
            // via the color helper.
            int statusBarColor = MyColorHelper.toolbarColorToStatusBarColor(ConversationConfig.getColor(
                    conversationSystem,
                    "background_color"));
            // Applied last, after the flags above are in place.
            window.setStatusBarColor(statusBarColor);
        }

        // Primary text
        tv_toolbar_title.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 87));
        // Get the primary text font for toolbar
        Typeface tf_toolbar = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
        // Set primary font
        tv_toolbar_title.setTypeface(tf_toolbar);
        // Change text
        tv_toolbar_title.setText(ConversationModel.getConversationName(conversation, MyMemory.getAuthenticatedUser().getUserObject(), conversationSystem));
        // Clickable title
        tv_toolbar_title.setClickable(true);
        // The title may not fit the toolbar, so a tap shows the name recomputed at click time in a
        // toast.
        tv_toolbar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputed on each tap rather than reusing the value set above.
                MyLog.quickToast(ConversationModel.getConversationName(conversation, MyMemory.getAuthenticatedUser().getUserObject(), conversationSystem));
            }
        });

        // Secondary text
        tv_toolbar_subtitle.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 54));
        // Get the content text font for subtitle
        Typeface tf_subtitle = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
        // Set content font
        tv_toolbar_subtitle.setTypeface(tf_subtitle);
        // Change text
        tv_toolbar_subtitle.setText(ConversationModel.getConversationLastActiveString(conversation, MyMemory.getAuthenticatedUser().getUserObject()));
        // Change visibility if empty
        if (tv_toolbar_subtitle.getText().toString().isEmpty()) {
            // Collapsing with GONE lets the title take the space when there is no last-active
            // text.
            tv_toolbar_subtitle.setVisibility(View.GONE);
        }

        // Back icon
        Drawable myIcon = getResources().getDrawable( R.drawable.ic_arrow_back_white_24dp );
        // SRC_ATOP keeps the icon's shape and paints it in primary_color.
        myIcon.setColorFilter(ConversationConfig.getColor(conversationSystem, "primary_color"), PorterDuff.Mode.SRC_ATOP);
        // The back icon's container handles the click.
        iv_toolbar_logo.setImageDrawable(myIcon);
        // Click
        rl_toolbar_logo.setOnClickListener(new View.OnClickListener() {
            // Back simply closes this activity; no state is saved here beyond what
            // updateConversation already stored.
            @Override
            public void onClick(View v) {
                // Finishing triggers onPause, which unregisters from the event bus.
                finish();
            }
        });

        // Muted icon and click action
        Drawable myIconMuted = getResources().getDrawable( R.drawable.ic_volume_up_black_24dp );
        // Initial icon: volume-off when the stored state is muted, volume-up otherwise; the
        // channel flag is whether getChannel is non-null.
        if (ConversationModel.isConversationMuted(conversation.getId(), (conversation.getChannel() != null), null)) {
            // Unlike the toggled icon, this one is set without a color filter.
            myIconMuted = getResources().getDrawable( R.drawable.ic_volume_off_black_24dp );
        }
        // Shows the state read once at setup; later changes are handled by the click listener.
        iv_toolbar_muted_icon.setImageDrawable(myIconMuted);
        // Each tap re-reads the stored mute state, so the toggle follows the model rather than a
        // local field.
        rl_toolbar_muted_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is the opposite of the current stored state, e.g. currently unmuted
                // gives true, meaning mute.
                Boolean configureToMutedState = !ConversationModel.isConversationMuted(conversation.getId(), (conversation.getChannel() != null), null);
                // Defaults assume muting; the two checks below switch icon and text when unmuting.
                int iconToSet = R.drawable.ic_volume_off_black_24dp;
                // Shown after the icon is swapped, before the new state is persisted.
                String messageToToast = "Conversation successfully muted. You will not receive push notifications for this conversation.";
                if (configureToMutedState == false) {
                    iconToSet = R.drawable.ic_volume_up_black_24dp;
                }
                if (configureToMutedState == false) {
                    messageToToast = "Conversation successfully unmuted. You will receive push notifications for this conversation.";
                }
                // A fresh drawable is loaded and tinted each tap so the filter matches the new
                // icon.
                Drawable myIcon = getResources().getDrawable( iconToSet );
                myIcon.setColorFilter(ConversationConfig.getColor(conversationSystem, "primary_color"), PorterDuff.Mode.SRC_ATOP);
                iv_toolbar_muted_icon.setImageDrawable(myIcon);
                MyLog.quickToast(messageToToast);
                // The stored state changes last; the next tap's read at the top of this listener
                // depends on it.
                ConversationModel.muteConversation(conversation.getId(), configureToMutedState);
            }
        });

        // Change background if new API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // Guarded because selectableItemBackground needs API 11.
            TypedValue outValue = new TypedValue();
            // With resolveRefs true the theme attribute resolves to a drawable resource id usable
            // below.
            BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            // Both tappable containers get the same ripple or highlight background.
            rl_toolbar_logo.setBackgroundResource(outValue.resourceId);
            rl_toolbar_muted_icon.setBackgroundResource(outValue.resourceId);
        }

        // Line
        v_line_toolbar_bottom.setBackgroundColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 5));
    }

    /**
     * _initInputBar()
     *
     * Initializes the input bar.
     */
    private void _initInputBar() {
        // Create an input view
        ConversationInputView conversationInputView = new ConversationInputView(this, conversationSystem);
        // Runs once per message the input view reports as sent.
        conversationInputView.setOnMessageSentListener(new OnMessageSentListener() {
            @Override
            public void onMessageSent(ConversationMessage conversationMessage) {
                // Parse
                String message = "";
                // Only text messages carry content here; any other ConversationMessage type is
                // sent with an empty string.
                if (conversationMessage instanceof  TextConversationMessage) {
                    TextConversationMessage textConversationMessage = (TextConversationMessage) conversationMessage;
                    message = textConversationMessage.getTextMessage();
                }

                // Create object
                UserObject currentUser = MyMemory.getAuthenticatedUser().getUserObject();
                // Built with the current user, conversation, system and profile system, the same
                // inputs used for 'opened' receipts.
                ConversationUserInput conversationUserInput = ConversationUserInputModel.createMessageConversationUserInput(
                        currentUser,
                        message,
                        conversation,
                        conversationSystem,
                        profileSystem);

                // Add to conversation
                addConversationUserInput(conversationUserInput);

                // Send to server
                BaseApplication baseApplication = (BaseApplication)getApplication();
                // Added locally first so it shows at once; the send result is ignored, mirroring
                // the 'opened' receipt path.
                ConversationModel.sendConversationUserInputToServer(
                    baseApplication,
                    conversationUserInput,
                    conversation,
                    _getConversationMqttTopic(),
                    new MyMqttActionCallback() {
                        // No action on success; the local copy already shows the message.
                        @Override
                        public void onSuccess() {
                        }

                        // A failed send leaves the local message in place with no notice.
                        @Override
                        public void onFailure() {
                        }
                    });
            }
        });
        // Create layout params
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Add input view to container
        rl_input_container.addView(conversationInputView, rlp);
    }

    /**
     * _initMessages()
     *
     * Initializes messages.
     */
    private void _initMessages() {
        // Create layout manager
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout fills from the bottom, placing adapter position 0 there and higher
        // positions above.
        layoutManager.setReverseLayout(true);
        rv_messages.setLayoutManager(layoutManager);
        // Item changes never resize the RecyclerView itself, so layout can skip measuring it
        // again.
        rv_messages.setHasFixedSize(true);

        // Create adapter
        messageViewAdapter = new MessageViewAdapter();
        // The adapter gets the (initially empty) list before the first real update below.
        messageViewAdapter.setMessageViewContainers(messageViewContainers);
        // The adapter must be set before updateMessageViews calls notifyDataSetChanged on it.
        rv_messages.setAdapter(messageViewAdapter);

        // Update views
        updateMessageViews();

        // Detect messages on scroll
        rv_messages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Present only as a pass-through; loading is driven by onScrolled.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only calls the base method.
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Runs for every scroll step, so the loading flag in loadMoreMessages prevents repeat
            // requests.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Detect for scroll up
                if (dy < 0) {
                    // Trigger this when nearing the oldest loaded message
                    int visibleItemCount = layoutManager.getChildCount();
                    // Counts all items in the adapter, not just those on screen.
                    int totalItemCount = layoutManager.getItemCount();
                    // With reverse layout the last visible position is the top-most visible item.
                    int laterVisiblesItems = layoutManager.findLastVisibleItemPosition();
                    // Fires once the top-most visible item is within one screenful of the last
                    // position, e.g. 8 visible, last visible 22, total 30: 8 + 22 = 30 ≥ 30, so
                    // more are loaded.
                    if (visibleItemCount + laterVisiblesItems >= totalItemCount) {
                        // Can be called many times while scrolling; only the first call with no
                        // request pending does work.
                        loadMoreMessages();
                    }
                }
            }
        });
    }

    /**
     * loadMoreMessages()
     *
     * Loads more messages when the user scrolls up.
     */
    public void loadMoreMessages() {

        // Already loading?
        if (currentlyLoadingMessages == false) {
            // Set before the request starts so any further scroll callbacks return early until a
            // callback clears it.
            currentlyLoadingMessages = true;

            // Create params
            Map<String, String> postPairs = new HashMap<>();
            // Ids are sent as decimal strings in the POST body.
            postPairs.put("conversationId", Integer.toString(conversation.getId()));
            // With an empty list the oldest id is omitted and only the conversation, system and
            // count are sent.
            if (conversation.getConversationUserInputs().isEmpty() == false) {
                // Index 0 is used as the oldest input because prepending keeps fetched history at
                // the front of the list.
                postPairs.put("oldestConversationUserInputId", Integer.toString(conversation.getConversationUserInputs().get(0).getId()));
            }
            // Identifies the conversation system the conversation belongs to.
            postPairs.put("pmcsId", Integer.toString(conversationSystem.getId()));
            // Asks for ten inputs per page.
            postPairs.put("messagesBack", Integer.toString(10));

            // Create request helper
            MyRequestHelper myRequestHelper = new MyRequestHelper();
            // Builder-style: URL, then POST pairs, then the asynchronous request.
            myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CONVERSATION_USER_INPUTS)).
            setPostPairs(postPairs).
            request(new MyRequestCallback() {
                // On failure the flag is cleared so the next scroll can retry.
                @Override
                public void onFailure(MyResponse myResponse, IOException ioException) {
                    // Tells the user the load failed.
                    MyLog.quickToast("Failed to load more messages.");

                    // Set to false
                    currentlyLoadingMessages = false;
                }

                // Parsing happens asynchronously; the flag stays set until parsing finishes.
                @Override
                public void onSuccess(MyResponse myResponse, String responseString) {
                    // The response is parsed into a list of ConversationUserInput before merging.
                    MyJSONParse.asyncParseToArrayList(responseString, ConversationUserInput.class, new MyJSONParseCallback() {
                        @Override
                        public void onParseFinished(Object object) {
                            // The parsed list becomes the new front of the conversation.
                            ArrayList<ConversationUserInput> conversationUserInputs = (ArrayList<ConversationUserInput>)object;
                            // Merges the parsed list in front of the current inputs and redraws.
                            prependConversationUserInputs(conversationUserInputs);

                            // Set to false
                            currentlyLoadingMessages = false;
                        }
                    });
                }
            });
        }
    }

    /**
     * prependConversationUserInputs()
     *
     * Pre-pends the messages to the beginning of this object.
     * @param conversationUserInputs
     */
    private void prependConversationUserInputs(ArrayList<ConversationUserInput> conversationUserInputs) {
        // Add to array
        conversationUserInputs.addAll(conversation.getConversationUserInputs());

        // Set to conversation
        conversation.setConversationUserInputs(conversationUserInputs);

        // Store and refresh
        updateConversation(true);
    }

    /**
     * addConversationUserInput()
     *
     * @param conversationUserInput
     */
    private void addConversationUserInput(ConversationUserInput conversationUserInput) {
        // Add to conversation
        conversation.getConversationUserInputs().add(conversationUserInput);

        // Update
        updateConversation(ConversationModel.isConversationUserInputMessage(conversationUserInput));
    }

    /**
     * updateConversation()
     */
    private void updateConversation(Boolean updateUI) {
        // Update local storage
        BaseApplication baseApplication = (BaseApplication) getApplication();
        // The whole conversation, including every loaded input, is stored on each change; the same
        // true flag is passed as in the downstream handler.
        ConversationLocalStorageModel.addOrUpdateConversation(baseApplication, conversation, true);

        // Update UI
        if (updateUI) {
            // Skipped when updateUI is false, so the input is stored but the list is not rebuilt
            // until a later update or onResume.
            updateMessageViews();
        }
    }

    /**
     * _hideSoftKeyboard()
     */
    private void _hideSoftKeyboard() {
        // Hiding the keyboard needs a focused view's window token; with no focus there is nothing
        // to hide.
        View view = this.getCurrentFocus();
        if (view != null) {
            // Obtained from the system service on each call.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard without extra conditions.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * onResume()
     */
    @Override
    protected void onResume() {
        // Default
        super.onResume();

        // Register for events
        EventBus.getDefault().register(this);

        // Update when changed
        updateMessageViews();
    }

    /**
     * onPause()
     */
    @Override
    protected void onPause() {
        // Default
        super.onPause();

        // Unregister for events
        EventBus.getDefault().unregister(this);
    }
}
