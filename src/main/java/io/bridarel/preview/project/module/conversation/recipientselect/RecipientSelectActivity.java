/*
 * Lets the user pick one or more users and send them a first message, which creates a new
 * conversation. The screen is styled from a ConversationSystem passed in as JSON. On start it
 * loads server suggestions, and typing in the search box replaces them with query results after a
 * one-second pause; a request counter lets only the newest search update the list. Tapping a row
 * or a chip toggles a user in currentlySelectedRecipients and in the chip row, and adding a chip
 * shows the input bar while removing the last one hides it. Sending posts the message and the
 * selected ids, stores the returned conversation and opens ConversationActivity for it. While
 * resumed, the activity also takes bus events and writes incoming conversations and inputs to
 * local storage.
 */
package io.bridarel.preview.project.module.conversation.recipientselect;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wefika.flowlayout.FlowLayout;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import io.bridarel.base.BaseActivity;
import io.bridarel.base.BaseApplication;
import io.bridarel.core.UserObject;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationLocalStorageModel;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.ConversationUserInput;
import io.bridarel.preview.project.module.conversation.input.ConversationInputView;
import io.bridarel.preview.project.module.conversation.input.OnMessageSentListener;
import io.bridarel.preview.project.module.conversation.input.message.ConversationMessage;
import io.bridarel.preview.project.module.conversation.input.message.TextConversationMessage;
import io.bridarel.preview.project.module.conversation.main.ConversationActivity;
import io.bridarel.util.MyDividerItemDecoration;
import io.bridarel.util.MyEvent;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds the selection state for one new-message screen; the injected view fields are only bound
 * once onCreate has called ButterKnife.inject.
 */
public class RecipientSelectActivity extends BaseActivity {
    /**
     * Parsed from the launching intent's JSON extra; every color, config string and system id used
     * on this screen is read from it, so it must be set before init runs.
     */
    protected ConversationSystem conversationSystem;

    /**
     * Bumped on each search start and on each clear of the search box; a search callback only
     * touches the UI when its captured copy still equals this value, so older, slower responses
     * are dropped.
     */
    private int currentSearchRequestCode = 0;
    /**
     * Latest text of the search box, read by the delayed search runnable when it fires rather than
     * when it was posted, so the query sent is whatever was typed last.
     */
    private String currentRequestString = "";

    /**
     * Row tap handler; built in getNewMessageUserSuggestions and handed to the adapter only when
     * _showUsers first creates it.
     */
    RecipientSelectAdapterOnItemClick recipientSelectAdapterOnItemClick;
    /**
     * Handed to the adapter through setCurrentlySelectedUsers; its order follows the order users
     * were picked, and its entries become the recipient ids sent with the first message.
     */
    private ArrayList<UserObject> currentlySelectedRecipients = new ArrayList<>();

    @InjectView(R.id.rl_root) RelativeLayout rl_root;
    @InjectView(R.id.rl_toolbar_recipient_select) RelativeLayout rl_toolbar_recipient_select;
    @InjectView(R.id.rv_recipients) RecyclerView rv_recipients;
    @InjectView(R.id.tv_toolbar_title) TextView tv_toolbar_title;
    @InjectView(R.id.v_line_toolbar_bottom) View v_line_toolbar_bottom;
    @InjectView(R.id.rl_toolbar_logo) RelativeLayout rl_toolbar_logo;
    @InjectView(R.id.iv_toolbar_logo) ImageView iv_toolbar_logo;
    @InjectView(R.id.met_search_recipients) MaterialEditText met_search_recipients;
    @InjectView(R.id.cpb_loading) CircularProgressBar cpb_loading;
    @InjectView(R.id.rl_loading_container) RelativeLayout rl_loading_container;
    @InjectView(R.id.fl_recipient_chips) FlowLayout fl_recipient_chips;
    @InjectView(R.id.rl_input_container) RelativeLayout rl_input_container;
    @InjectView(R.id.cpb_loading_mask) CircularProgressBar cpb_loading_mask;
    @InjectView(R.id.rl_loading_mask) RelativeLayout rl_loading_mask;

    /**
     * Created once, when the first list arrives, and reused afterwards by swapping its user list.
     */
    RecipientAdapter recipientAdapter;

    /**
     * The layout must be inflated and injected before the bundle is read and init runs, because
     * init styles the injected views using the parsed conversationSystem.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipient_select);
        ButterKnife.inject(this);

        _retrieveFromBundle();
        init();
    }

    /**
     * Runs only between onResume and onPause, while the activity is registered on the default
     * EventBus. Incoming user inputs and conversations are written to local storage; the
     * downstream action event is only logged.
     */
    @Subscribe
    public void onEvent(MyEvent myEvent) {
        if (myEvent.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_DOWNSTREAM_ACTION) {
            MyLog.quickLog("Receive Conversation received");
        } else if (myEvent.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_MQTT) {
            // Unchecked cast: the payload for this event id is taken to be a list of user inputs,
            // and each one is stored in turn.
            ArrayList<ConversationUserInput> conversationUserInputs =
                    (ArrayList<ConversationUserInput>) myEvent.getObject();
            for (ConversationUserInput conversationUserInput: conversationUserInputs) {
                ConversationLocalStorageModel.addConversationUserInput(conversationUserInput, (BaseApplication) getApplication());
            }
        } else if (myEvent.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_MQTT) {
            Conversation conversation = (Conversation) myEvent.getObject();
            // Passes true here, whereas the send path below passes false for the conversation it
            // has just created.
            ConversationLocalStorageModel.addOrUpdateConversation((BaseApplication) getApplication(), conversation, true);
        }
    }

    /**
     * Reads the conversationSystemJson extra that the caller must supply and rebuilds the
     * ConversationSystem with Gson.
     */
    private void _retrieveFromBundle() {
        String conversationSystemJson = getIntent().getExtras().getString("conversationSystemJson");
        conversationSystem = new Gson().fromJson(conversationSystemJson, ConversationSystem.class);
    }

    /**
     * Builds the toolbar and input bar, styles the root, search box, spinners and mask, sets up
     * the list, starts the first suggestions load and wires the debounced search.
     */
    private void init() {
        _initToolbar();
        _initInputBar();

        // Background Color
        rl_root.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));

        // Font
        Typeface tf_content = MyTheme.getTypefaceByKey(MyTheme.KEY_READABLE_CONTENT_TYPEFACE);
        met_search_recipients.setTypeface(tf_content);

        // Circular Progress Bar
        cpb_loading.setIndeterminateDrawable(new CircularProgressDrawable
                .Builder(this)
                .color(ConversationConfig.getColor(conversationSystem,
                        "primary_color"))
                .sweepSpeed(1f)
                .style(CircularProgressDrawable.Style.ROUNDED)
                .build());

        met_search_recipients.setHint("Search Recipients...");

        // Init Mask Circular Progress Bar
        cpb_loading_mask.setIndeterminateDrawable(new CircularProgressDrawable
                .Builder(this)
                .color(Color.WHITE)
                .sweepSpeed(1f)
                .style(CircularProgressDrawable.Style.ROUNDED)
                .build());

        // Set Mask Background Color
        rl_loading_mask.setBackgroundColor(MyMiscUtil.getColorWithAlpha("#000000", 54));

        // Set Mask Clickable
        rl_loading_mask.setClickable(true);

        // Init RV
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        // Dividers start 66 dp from the left edge; dpToPx converts that to pixels for the screen
        // density.
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        myDividerItemDecoration.setLeft(MyMiscUtil.dpToPx(this, 66));
        rv_recipients.addItemDecoration(myDividerItemDecoration);
        rv_recipients.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that adapter updates do not change its own dimensions, so
        // it can skip re-measuring itself on each update.
        rv_recipients.setHasFixedSize(true);

        // Loads the default list at once; the search box stays disabled until that request ends.
        getNewMessageUserSuggestions();

        // Handler on the main thread, used to debounce typing: each text change cancels the
        // pending runnable and may post it again.
        final Handler handler = new Handler();
        // Runs one search for currentRequestString. It hides the list behind the spinner, then
        // takes a new request code; for example, if a search holding code 3 is still in flight
        // when a new one takes code 4, the code-3 response finds 4 != 3 and does nothing.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                rl_loading_container.setVisibility(View.VISIBLE);
                rv_recipients.setVisibility(View.GONE);

                currentSearchRequestCode++;
                final int searchRequestCode = currentSearchRequestCode;
                MyRequestHelper myRequestHelper = new MyRequestHelper();
                Map<String, String> postPairs = new HashMap<>();
                postPairs.put("profileDetailId", ConversationConfig.getString(conversationSystem, "user_name_profile_detail_id"));
                postPairs.put("query", currentRequestString);
                // Posts the profile detail id from config, the raw query text and the conversation
                // system id.
                postPairs.put("pmcsId", Integer.toString(conversationSystem.getId()));

                myRequestHelper
                        .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.QUERY_USERS))
                        .setPostPairs(postPairs)
                        .request(new MyRequestCallback() {
                            @Override
                            public void onFailure(MyResponse myResponse, IOException e) {
                                // Only the newest search restores the list and shows the toast on
                                // failure; stale failures stay silent.
                                if (currentSearchRequestCode == searchRequestCode) {
                                    MyLog.quickToast("Failed to run search.");
                                    rl_loading_container.setVisibility(View.GONE);
                                    rv_recipients.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onSuccess(MyResponse myResponse, String response) {
                                if (currentSearchRequestCode == searchRequestCode) {
                                    // Parsing runs asynchronously; its callback replaces the rows
                                    // through _showUsers and then swaps the spinner back for the
                                    // list.
                                    MyJSONParse.asyncParseToArrayList(response, UserObject.class, new MyJSONParseCallback() {
                                        @Override
                                        public void onParseFinished(Object objects) {
                                            ArrayList<UserObject> users = (ArrayList<UserObject>) objects;

                                            _showUsers(users); // the suggestions may have failed to load: no adapter yet

                                            rl_loading_container.setVisibility(View.GONE);
                                            rv_recipients.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }
                        });
            }
        };

        met_search_recipients.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels any search still waiting out its delay, so only the last keystroke in a
                // burst can trigger a request.
                handler.removeCallbacks(runnable);
                currentRequestString = s.toString();
                // Whitespace-only text counts as empty: instead of searching, the default
                // suggestions are fetched again right away.
                if (currentRequestString.trim().isEmpty()) {
                    currentSearchRequestCode++; // a search still under way is dropped
                    getNewMessageUserSuggestions();
                } else {
                    // Non-empty text waits for one second without typing; for example, typing
                    // three letters in quick keystrokes posts and cancels twice, and only the
                    // runnable posted after the last letter fires.
                    handler.postDelayed(runnable, 1000);
                }
                // The spinner is shown on every change, including during the one-second wait, so
                // the old rows are hidden while new ones load.
                rl_loading_container.setVisibility(View.VISIBLE);
                rv_recipients.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds the row tap handler, then fetches suggested recipients for this conversation system
     * and shows them. The search box is disabled until the request finishes, whether it succeeds
     * or fails.
     */
    private void getNewMessageUserSuggestions() {
        recipientSelectAdapterOnItemClick = new RecipientSelectAdapterOnItemClick() {
            @Override
            public void onRecipientClick(RecipientAdapter.RecipiantRowViewHolder recipiantRowViewHolder, UserObject userObject) {
                // The checkbox is flipped by hand here; check holds its new state, so true means
                // the user was just picked.
                Boolean check = !recipiantRowViewHolder.cb_recipient.isChecked();
                recipiantRowViewHolder.cb_recipient.setChecked(check);
                // Picking adds a chip and appends to the selection. Unpicking goes through
                // removeRecipientChip with false, since this row's checkbox already shows the new
                // state and no full list refresh is needed.
                if (check) {
                    // Add the chip
                    addRecipientChip(userObject);

                    // Add them to our currently selected list
                    currentlySelectedRecipients.add(userObject);
                } else {
                    // Remove the chip
                    removeRecipientChip(userObject, false);

                    // Remove them from our currently selected list
                    currentlySelectedRecipients.remove(userObject);
                }
            }
        };

        rl_loading_container.setVisibility(View.VISIBLE);
        rv_recipients.setVisibility(View.GONE);

        met_search_recipients.setEnabled(false);

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        Map<String, String> postPairs = new HashMap<>();
        // Only the conversation system id is posted for suggestions.
        postPairs.put("pmcsId", Integer.toString(conversationSystem.getId()));
        myRequestHelper
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_NEW_MESSAGE_USER_SUGGESTIONS))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        // Failure still re-enables the search box and reveals the list, which
                        // stays empty if no adapter was ever set.
                        MyLog.quickToast("Failed to load user suggestions");
                        rl_loading_container.setVisibility(View.GONE);
                        rv_recipients.setVisibility(View.VISIBLE);
                        met_search_recipients.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String response) {
                        MyJSONParse.asyncParseToArrayList(response, UserObject.class, new MyJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object objects) {
                                ArrayList<UserObject> users = (ArrayList<UserObject>) objects;

                                _showUsers(users);

                                rl_loading_container.setVisibility(View.GONE);
                                rv_recipients.setVisibility(View.VISIBLE);
                                met_search_recipients.setEnabled(true);
                            }
                        });
                    }
                });
    }

    /**
     * The first call builds the adapter with the click handler and the shared selection list.
     * Later calls only replace its users and refresh, so the handler and selection carry over from
     * one search to the next.
     */
    private void _showUsers(ArrayList<UserObject> users) {
        if (recipientAdapter == null) {
            recipientAdapter = new RecipientAdapter(users,
                    RecipientSelectActivity.this, conversationSystem);
            recipientAdapter.setRecipientSelectAdapterOnItemClick(
                    recipientSelectAdapterOnItemClick);
            recipientAdapter.setCurrentlySelectedUsers(currentlySelectedRecipients);
            rv_recipients.setAdapter(recipientAdapter);
        } else {
            recipientAdapter.setUsers(users);
            recipientAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a chip colored from the config to the flow layout, with 8 dp top and left margins.
     * Tapping the chip removes that user with a full list refresh, so the rows redraw against the
     * updated selection. Each add also shows the input bar.
     */
    private void addRecipientChip(UserObject user) {
        final RecipientChipView recipientChipView = new RecipientChipView(this, user, conversationSystem);

        recipientChipView.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "primary_color"));
        recipientChipView.setTextColor(ConversationConfig.getColor(conversationSystem, "text_color_on_primary_color"));

        FlowLayout.LayoutParams flp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginInPx = MyMiscUtil.dpToPx(this, 8);
        flp.setMargins(marginInPx, marginInPx, 0, 0);
        recipientChipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeRecipientChip(recipientChipView.getUser(), true);
            }
        });
        fl_recipient_chips.addView(recipientChipView, flp);

        showInputBar(true);
    }

    /**
     * Matches by user id rather than by object, so a UserObject from a later search result, which
     * may be a different instance, still finds its chip and its selection entry.
     */
    private void removeRecipientChip(UserObject user, Boolean notifyDataSetChanged) {
        int numChips = fl_recipient_chips.getChildCount();
        for (int i = 0; i < numChips; i++) {
            RecipientChipView recipientChipView = (RecipientChipView) fl_recipient_chips.getChildAt(i);
            if (user.getId() == recipientChipView.getUser().getId()) {
                fl_recipient_chips.removeView(recipientChipView);
                // Stops at the first match; removing a child shifts the indexes after it, so the
                // loop must not go on with the old count.
                break;
            }
        }

        for (UserObject selectedUser: currentlySelectedRecipients) {
            if (selectedUser.getId() == user.getId()) {
                // Breaking right after the removal keeps the for-each iterator from advancing over
                // a modified list, which would throw ConcurrentModificationException.
                currentlySelectedRecipients.remove(selectedUser);
                break;
            }
        }

        // The adapter gets the updated list. When notifyDataSetChanged is true, as for chip taps,
        // the rows also redraw.
        recipientAdapter.setCurrentlySelectedUsers(currentlySelectedRecipients);
        if (notifyDataSetChanged) {
            recipientAdapter.notifyDataSetChanged();
        }

        // Hides the input bar once no chips are left, since there is then nobody to send to.
        if (fl_recipient_chips.getChildCount() == 0) {
            showInputBar(false);
        }
    }

    /**
     * GONE also frees the container's layout space, unlike INVISIBLE.
     */
    protected void showInputBar(Boolean show) {
        if (show) {
            rl_input_container.setVisibility(View.VISIBLE);
        } else {
            rl_input_container.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the toolbar from the conversationSystem colors and makes the back area finish the
     * activity. The top padding equals the status bar height, so the toolbar content sits below
     * the status bar.
     */
    private void _initToolbar() {
        // Background Color
        rl_toolbar_recipient_select.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));

        // Padding Top
        rl_toolbar_recipient_select.setPadding(0, MyMiscUtil.getStatusBarHeight(), 0, 0);

        // Title Color
        tv_toolbar_title.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 87));

        // Title Font
        Typeface tf_toolbar = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
        tv_toolbar_title.setTypeface(tf_toolbar);

        tv_toolbar_title.setText("New Message");

        // Tinted back button icon
        Drawable myIcon = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
        // The back arrow is tinted with the primary color; SRC_ATOP keeps the icon's shape and
        // replaces its color.
        myIcon.setColorFilter(ConversationConfig.getColor(conversationSystem, "primary_color"),
                PorterDuff.Mode.SRC_ATOP);
        iv_toolbar_logo.setImageDrawable(myIcon);

        // Resolves selectableItemBackground from the app theme to a resource id so the back area
        // shows the platform touch feedback; the check limits this to Honeycomb and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            rl_toolbar_logo.setBackgroundResource(outValue.resourceId);
        }
        rl_toolbar_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Set Bottom Bar
        v_line_toolbar_bottom.setBackgroundColor(MyMiscUtil.getColorWithAlpha(
                ConversationConfig.getString(conversationSystem, "text_color"), 5));
    }

    /**
     * Adds a ConversationInputView to rl_input_container and handles its send event. The mask
     * covers the screen, the message and selected ids are sent to the server, and on success the
     * new conversation is stored and opened.
     */
    protected void _initInputBar() {
        ConversationInputView conversationInputView = new ConversationInputView(this, conversationSystem);

        conversationInputView.setOnMessageSentListener(new OnMessageSentListener() {
            @Override
            public void onMessageSent(ConversationMessage conversationMessage) {
                rl_loading_mask.setVisibility(View.VISIBLE);

                // Non-text messages leave this empty, so only text content is posted.
                String message = "";

                // Handle text first of all
                if (conversationMessage instanceof TextConversationMessage) {
                    TextConversationMessage textConversationMessage = (TextConversationMessage) conversationMessage;
                    message = textConversationMessage.getTextMessage();
                }

                // The ids are sent as a JSON array string in one POST field; for example, picking
                // users with ids 12 and 40 produces "[12,40]".
                ArrayList<Integer> recipientIds = new ArrayList<>();
                for (UserObject user: currentlySelectedRecipients) {
                    recipientIds.add(user.getId());
                }

                Gson gson = new Gson();
                String recipientIdsJson = gson.toJson(recipientIds);
                MyRequestHelper myRequestHelper = new MyRequestHelper();
                Map<String, String> postPairs = new HashMap<>();
                postPairs.put("message", message);
                postPairs.put("recipientIdsJson", recipientIdsJson);
                postPairs.put("pmcsId", Integer.toString(conversationSystem.getId()));
                myRequestHelper
                        .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.SEND_INITIAL_MESSAGE))
                        .setPostPairs(postPairs)
                        .request(new MyRequestCallback() {
                            @Override
                            public void onFailure(MyResponse myResponse, IOException e) {
                                // On failure the mask is lifted so the user can retry; the
                                // selection and chips stay as they were.
                                rl_loading_mask.setVisibility(View.GONE);
                                MyLog.quickToast("Failed to send message.");
                            }

                            @Override
                            public void onSuccess(MyResponse myResponse, String response) {
                                MyJSONParse.asyncParse(response, Conversation.class, new MyJSONParseCallback() {
                                    @Override
                                    public void onParseFinished(Object out) {
                                        // The conversation and the system are serialized back to
                                        // JSON because ConversationActivity receives both as
                                        // string extras.
                                        Conversation conversation = (Conversation) out;
                                        Gson gson = new Gson();
                                        String conversationJson = gson.toJson(conversation, Conversation.class);
                                        String conversationSystemJson = gson.toJson(conversationSystem, ConversationSystem.class);

                                        // The new conversation is stored before the next screen
                                        // starts.
                                        ConversationLocalStorageModel.addOrUpdateConversation((BaseApplication) getApplication(),
                                                conversation, false);

                                        // This activity is not finished, so going back from the
                                        // conversation returns here.
                                        Intent intent = new Intent(getApplicationContext(), ConversationActivity.class);
                                        intent.putExtra("conversationSystemJson", conversationSystemJson);
                                        intent.putExtra("conversationJson", conversationJson);
                                        startActivity(intent);

                                        // The mask is hidden only after the new screen has been
                                        // launched.
                                        rl_loading_mask.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });
            }
        });

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_input_container.addView(conversationInputView, rlp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause limits event handling to the time
        // this screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
