/*
 * Lets a user look up a channel by its code, review its name and description and subscribe to it,
 * or create a new channel, all within the conversation system handed over in the launching intent.
 * onCreate injects the views, decodes that system from JSON, then init styles the views, wires the
 * listeners and shows the check frame. Three frames share one container: setFrame cross-fades
 * between them and tracks the shown one in currentFrameKey, and back navigation returns from the
 * join or create frame to the check frame. Each network action hides its button with startLoading,
 * posts to a server endpoint, parses the reply and either moves to the join frame or shows
 * feedback. While resumed, it also stores conversations and user inputs that arrive over EventBus.
 */
package io.bridarel.preview.project.module.conversation.channelsmanagement;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.base.BaseActivity;
import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.preview.project.module.conversation.ConversationChannel;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationLocalStorageModel;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.ConversationUserInput;
import io.bridarel.util.MyAdvancedJSONParseCallback;
import io.bridarel.util.MyEvent;
import io.bridarel.util.MyJSONParse;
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
 * Screen with three frames: check a channel code, confirm joining a channel, and create a channel.
 */
public class ChannelsManagementActivity extends BaseActivity{

    /**
     * init reads this once: when true, the create-channel button is made visible. No code in this
     * class assigns it another value.
     */
    private Boolean createChannelEnabled = true;
    /**
     * -1 means no frame has been shown yet, which sends setFrame down its first-show branch;
     * otherwise it holds one of the three frame keys below.
     */
    int currentFrameKey = -1;
    /**
     * Frame keys start at 1 because setFrame indexes its frame array with key-1, so their order
     * must match that array: check, join, create.
     */
    int KEY_FRAME_CHECK_CHANNEL = 1;
    int KEY_FRAME_JOIN_CHANNEL = 2;
    int KEY_FRAME_CREATE_CHANNEL = 3;

    @InjectView(R.id.rl_root)
    RelativeLayout rl_root;

    @InjectView(R.id.rl_create_channel_button)
    RelativeLayout rl_create_channel_button;

    @InjectView(R.id.rl_create_channel_fab_container)
    RelativeLayout rl_create_channel_fab_container;

    @InjectView(R.id.rl_join_channel_fab_container)
    RelativeLayout rl_join_channel_fab_container;

    @InjectView(R.id.fab_check_channel)
    FloatingActionButton fab_check_channel;

    @InjectView(R.id.fab_join_channel)
    FloatingActionButton fab_join_channel;

    @InjectView(R.id.fab_create_channel)
    FloatingActionButton fab_create_channel;

    @InjectView(R.id.cpb_check_channel_loading)
    CircularProgressBar cpb_check_channel_loading;

    @InjectView(R.id.cpb_join_channel_loading)
    CircularProgressBar cpb_join_channel_loading;

    @InjectView(R.id.cpb_create_channel_loading)
    CircularProgressBar cpb_create_channel_loading;

    @InjectView(R.id.rl_root_container)
    RelativeLayout rl_root_container;

    /**
     * The three frame layouts that setFrame shows and hides; only one is visible once a switch
     * animation ends.
     */
    @InjectView(R.id.rl_frame_check_channel)
    RelativeLayout rl_frame_check_channel;

    @InjectView(R.id.rl_frame_join_channel)
    RelativeLayout rl_frame_join_channel;

    @InjectView(R.id.rl_frame_create_channel)
    RelativeLayout rl_frame_create_channel;

    @InjectView(R.id.tv_check_channel_header)
    TextView tv_check_channel_header;

    @InjectView(R.id.tv_check_channel_subheader)
    TextView tv_check_channel_subheader;

    @InjectView(R.id.tv_create_channel_button)
    TextView tv_create_channel_button;

    @InjectView(R.id.tv_check_channel_feedback)
    TextView tv_check_channel_feedback;

    @InjectView(R.id.tv_join_channel_header)
    TextView tv_join_channel_header;

    @InjectView(R.id.tv_join_channel_channel_name_header)
    TextView tv_join_channel_channel_name_header;

    @InjectView(R.id.tv_join_channel_channel_name_content)
    TextView tv_join_channel_channel_name_content;

    @InjectView(R.id.tv_join_channel_channel_description_header)
    TextView tv_join_channel_channel_description_header;

    @InjectView(R.id.tv_join_channel_channel_description_content)
    TextView tv_join_channel_channel_description_content;

    @InjectView(R.id.tv_join_channel_go_back_message) TextView tv_join_channel_go_back_message;

    @InjectView(R.id.tv_create_channel_header) TextView tv_create_channel_header;

    @InjectView(R.id.tv_create_channel_subheader) TextView tv_create_channel_subheader;

    @InjectView(R.id.tv_create_channel_feedback) TextView tv_create_channel_feedback;

    /**
     * Text typed here in the check frame is sent to the server as the channel "code".
     */
    @InjectView(R.id.met_check_channel)
    MaterialEditText met_check_channel;

    /**
     * Create-frame inputs, read by the create FAB and cleared by resetFrame when the create frame
     * is entered again.
     */
    @InjectView(R.id.met_code_input)
    MaterialEditText met_code_input;

    @InjectView(R.id.met_name_input)
    MaterialEditText met_name_input;

    @InjectView(R.id.met_description_input)
    MaterialEditText met_description_input;

    /**
     * Decoded from the intent in _retrieveFromBundle; its id goes out as "pmcsId" with every
     * request, and init passes it to ConversationConfig to read colors.
     */
    protected ConversationSystem conversationSystem;

    private void init(){
        // Only turns the button on; with the flag false it keeps whatever visibility the layout
        // gives it.
        if(createChannelEnabled){
            rl_create_channel_button.setVisibility(View.VISIBLE);
        }
        // These color strings go through Color.parseColor below, which throws
        // IllegalArgumentException for a string it cannot parse, so the config values must be in a
        // form it accepts such as #RRGGBB.
        String primaryColor = ConversationConfig.getString(conversationSystem, "primary_color");
        String backgroundColor = ConversationConfig.getString(conversationSystem, "primary_color");
        String textColor = ConversationConfig.getString(conversationSystem, "background_color");
        rl_root_container.setBackgroundColor(Color.parseColor(backgroundColor));

        MyMiscUtil.styleTextView(tv_check_channel_header, MyTheme.KEY_CONTENT_TYPEFACE_BOLD, textColor, 87);
        MyMiscUtil.styleTextView(tv_check_channel_subheader, MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM, textColor, 54);
        MyMiscUtil.styleTextView(tv_check_channel_feedback, MyTheme.KEY_CONTENT_TYPEFACE, textColor, 87);
        MyMiscUtil.styleTextView(tv_create_channel_button, MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM, backgroundColor, 87);
        MyMiscUtil.styleTextView(tv_join_channel_header, MyTheme.KEY_CONTENT_TYPEFACE_BOLD, textColor, 87);
        MyMiscUtil.styleTextView(tv_join_channel_channel_name_header, MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM, textColor, 54);
        MyMiscUtil.styleTextView(tv_join_channel_channel_name_content, MyTheme.KEY_CONTENT_TYPEFACE, textColor, 87);
        MyMiscUtil.styleTextView(tv_join_channel_channel_description_header, MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM, textColor, 54);
        MyMiscUtil.styleTextView(tv_join_channel_channel_description_content, MyTheme.KEY_CONTENT_TYPEFACE, textColor, 87);
        MyMiscUtil.styleTextView(tv_join_channel_go_back_message, MyTheme.KEY_CONTENT_TYPEFACE, textColor, 87);
        MyMiscUtil.styleTextView(tv_create_channel_header, MyTheme.KEY_CONTENT_TYPEFACE_BOLD, textColor, 87);
        MyMiscUtil.styleTextView(tv_create_channel_subheader, MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM, textColor, 54);
        MyMiscUtil.styleTextView(tv_create_channel_feedback, MyTheme.KEY_CONTENT_TYPEFACE, textColor, 54);

        // The create button inverts the scheme: textColor fills its rounded background while its
        // label above is styled with backgroundColor.
        rl_create_channel_button.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.parseColor(textColor)));
        met_check_channel.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        met_check_channel.setTextColor(Color.parseColor(textColor));
        met_code_input.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        met_code_input.setTextColor(Color.parseColor(textColor));
        met_name_input.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        met_name_input.setTextColor(Color.parseColor(textColor));
        met_description_input.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        met_description_input.setTextColor(Color.parseColor(textColor));
        MyMiscUtil.setFabColor(fab_check_channel, Color.parseColor(textColor));
        MyMiscUtil.setFabColor(fab_join_channel, Color.parseColor(textColor));
        MyMiscUtil.setFabColor(fab_create_channel, Color.parseColor(textColor));
        // Each FAB is filled with textColor and its white icon is tinted with primaryColor so the
        // icon stands out on the button.
        fab_check_channel.setImageDrawable(MyMiscUtil.getColoredResource(R.drawable.ic_arrow_forward_white_24dp, primaryColor));
        fab_join_channel.setImageDrawable(MyMiscUtil.getColoredResource(R.drawable.ic_check_white_24dp, primaryColor));
        fab_create_channel.setImageDrawable(MyMiscUtil.getColoredResource(R.drawable.ic_arrow_forward_white_24dp, primaryColor));

        tv_check_channel_header.setText("Join a Channel.");
        tv_check_channel_subheader.setText("Enter a channel to join below.");
        tv_create_channel_button.setText("Create Channel".toUpperCase());

        tv_join_channel_header.setText("Join this Channel?");
        tv_join_channel_channel_name_header.setText("Name");
        tv_join_channel_channel_description_header.setText("Description");
        tv_join_channel_go_back_message.setText("Tap the back button to go back.");

        tv_create_channel_header.setText("Create a Channel.");
        tv_create_channel_subheader.setText("Enter channel details below.");

        // Passes the raw text on; checkChannel itself rejects an empty value.
        fab_check_channel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                final String channelName = met_check_channel.getText().toString();
                checkChannel(channelName);
            }
        });

        // Keyboard submit hides the soft keyboard first so the feedback or the next frame is not
        // covered, then runs the same check as the FAB; returning true consumes the action.
        met_check_channel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) return true; // a hardware Enter: its key down has checked the channel
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(met_check_channel.getWindowToken(), 0);
                final String channelName = met_check_channel.getText().toString();
                checkChannel(channelName);
                return true;
            }
        });
        // KeyEvent.KEYCODE_ENTER is passed here as the action id for the "Submit" label; the
        // listener above ignores actionId, so any editor action triggers the check.
        met_check_channel.setImeActionLabel("Submit", KeyEvent.KEYCODE_ENTER);

        // Entering the create frame through setFrame also runs resetFrame, so its inputs and
        // feedback start empty each time.
        rl_create_channel_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                setFrame(KEY_FRAME_CREATE_CHANNEL);
            }
        });

        // Sends the three raw field values; createChannel checks them for emptiness before any
        // request.
        fab_create_channel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                final String channelCode = met_code_input.getText().toString();
                final String channelName = met_name_input.getText().toString();
                final String channelDescription = met_description_input.getText().toString();
                createChannel(channelCode, channelName, channelDescription);
            }
        });

        // With currentFrameKey still -1, this first call just fades the check frame in, with no
        // reset and no fade-out.
        setFrame(KEY_FRAME_CHECK_CHANNEL);
    }

    public void createChannel(String channelCode, String channelName, String channelDescription){
        // Fields are checked in order code, name, description and only the first empty one is
        // reported: with all three empty the message is about the code. isEmpty checks length
        // only, so a value of spaces passes.
        if(channelCode.isEmpty()){
            _createChannelFeedbackMessage("Channel Code must not be empty.");
            return;
        }else if(channelName.isEmpty()){
            _createChannelFeedbackMessage("Channel Name must not be empty.");
            return;
        }else if(channelDescription.isEmpty()){
            _createChannelFeedbackMessage("Channel Description must not be empty.");
            return;
        }
        // Shrinks and hides the create FAB while the request is in flight; every reply path below
        // calls stopLoading to bring it back.
        startLoading(fab_create_channel);

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        Map<String, String> postPairs = new HashMap<>();
        postPairs.put("code", channelCode);
        postPairs.put("name", channelName);
        postPairs.put("description", channelDescription);
        // The new channel is created under the current conversation system, identified by its id.
        postPairs.put("pmcsId", Integer.toString(this.conversationSystem.getId()));

        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.CREATE_CHANNEL)).setPostPairs(postPairs).request(new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException e) {
                stopLoading(fab_create_channel);
                _createChannelFeedbackMessage("Something went wrong. Are you connected to the internet?");
                return;
            }

            @Override
            public void onSuccess(MyResponse myResponse, final String responseString) {
                // A successful create returns a Conversation, not a bare channel, so its channel
                // is taken out and shown in the join frame, where the user still has to tap join
                // to subscribe.
                MyJSONParse.asyncParse(responseString, Conversation.class, new MyAdvancedJSONParseCallback() {
                    @Override
                    public void onParseFinished(Object object) {
                        Conversation conversation = (Conversation)object;
                        setJoinChannelFrameWithChannel(conversation.getChannel());
                    }

                    @Override
                    public void onParseFailed(Exception e) {
                        // A reply that does not parse as a Conversation is shown verbatim as
                        // feedback, so a plain-text server error message reaches the user as is.
                        _createChannelFeedbackMessage(responseString);
                    }
                });

                // This follows the asyncParse call directly rather than sitting in its callbacks,
                // so the button returns whatever the parse result.
                stopLoading(fab_create_channel);
            }
        });
    }

    public void checkChannel(String channelName){
        // Without a code no request is made and the user sees a prompt in the check frame instead.
        if(channelName.isEmpty()){
            _checkChannelFeedbackMessage("Please enter a channel name to join.");
            return;
        }

        startLoading(fab_check_channel);

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        Map<String, String> postPairs = new HashMap<>();
        // The typed value is sent under "code", the same key createChannel uses for the channel
        // code.
        postPairs.put("code", channelName);
        postPairs.put("pmcsId", Integer.toString(this.conversationSystem.getId()));

        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CHANNEL)).setPostPairs(postPairs).request(new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException e) {
                stopLoading(fab_check_channel);
                _checkChannelFeedbackMessage("Something went wrong. Are you connected to the internet?");
                return;
            }

            @Override
            public void onSuccess(MyResponse myResponse, final String responseString) {
                // Unlike createChannel, the lookup reply is parsed straight into a
                // ConversationChannel, which moves the screen to the join frame.
                MyJSONParse.asyncParse(responseString, ConversationChannel.class, new MyAdvancedJSONParseCallback() {
                    @Override
                    public void onParseFinished(Object object) {
                        ConversationChannel conversationChannel = (ConversationChannel)object;
                        setJoinChannelFrameWithChannel(conversationChannel);
                    }

                    @Override
                    public void onParseFailed(Exception e) {
                        // As in createChannel, an unparsable reply, for example a server message
                        // that the channel was not found, is shown verbatim.
                        _checkChannelFeedbackMessage(responseString);
                    }
                });

                stopLoading(fab_check_channel);
            }
        });
    }

    /**
     * Show the join channel frame for the given channel.
     * @param conversationChannel channel to join
     */
    public void setJoinChannelFrameWithChannel(final ConversationChannel conversationChannel){
        // Reached from both the lookup and the create paths; it fills the join frame with the
        // channel's name and description before switching to it.
        tv_join_channel_channel_name_content.setText(conversationChannel.getName());
        tv_join_channel_channel_description_content.setText(conversationChannel.getDescription());

        // The listener is replaced on every call and captures this channel, so tapping join always
        // subscribes to the channel shown most recently.
        fab_join_channel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startLoading(fab_join_channel);

                MyRequestHelper myRequestHelper = new MyRequestHelper();
                Map<String, String> postPairs = new HashMap<>();
                // The channel is identified by its own id under "pmcvcId", together with the
                // conversation system id.
                postPairs.put("pmcvcId", Integer.toString(conversationChannel.getId()));
                postPairs.put("pmcsId", Integer.toString(conversationSystem.getId()));

                myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.SUBSCRIBE_TO_CHANNEL)).setPostPairs(postPairs).request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        stopLoading(fab_join_channel);
                        // A failed subscribe is only logged; the join frame shows no feedback, and
                        // the FAB is restored so the user can tap again.
                        MyLog.quickLog("Something went wrong. Are you connected to the internet?");
                        return;
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        MyJSONParse.asyncParse(responseString, Conversation.class, new MyAdvancedJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object object) {
                                Conversation conversation = (Conversation)object;
                                // The returned Conversation is saved locally with the same call
                                // the EventBus handler uses, so the joined channel is stored
                                // before this screen closes.
                                ConversationLocalStorageModel.addOrUpdateConversation((BaseApplication)getApplication(), conversation, true);
                                MyLog.quickToast("Successfully joined channel: " + conversationChannel.getName());

                                // Closing the activity ends the flow and returns to the screen
                                // that opened it.
                                finish();
                            }

                            @Override
                            public void onParseFailed(Exception e) {
                                // A reply that is not a Conversation is only logged and the user
                                // stays on the join frame.
                                MyLog.quickLog("Server side error.");
                            }
                        });
                        stopLoading(fab_join_channel);
                    }
                });
            }
        });
        // resetFrame has no branch for the join key, so the name and description set above survive
        // the switch.
        setFrame(KEY_FRAME_JOIN_CHANNEL);
    }

    /**
     * Set the main frame.
     * @param frameKey framekey
     */
    public void setFrame(int frameKey){
        // Array order is the key order minus one: key 1 is the check frame, 2 join, 3 create.
        final View[] allFrames = {rl_frame_check_channel, rl_frame_join_channel, rl_frame_create_channel};

        // First show: the frame is made visible and faded in; there is no outgoing frame to fade
        // out and its inputs are left as they are.
        if(currentFrameKey == -1){
            View currentView = allFrames[frameKey-1];
            currentView.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);
            currentView.startAnimation(anim);

            currentFrameKey = frameKey;

        }else if(currentFrameKey != frameKey){
            // Switching, for example from check (1) to create (3): allFrames[0] fades out,
            // allFrames[2] is cleared by resetFrame, and when the fade-out ends the old frame is
            // set GONE and the new one is shown and faded in. A call with the current key does
            // nothing.
            final View currentView = allFrames[currentFrameKey-1];
            final View newView = allFrames[frameKey-1];
            // The key is updated before the animation, so a back press or another setFrame during
            // the fade already sees the new frame as current.
            currentFrameKey = frameKey;
            resetFrame(frameKey);

            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    // GONE removes the outgoing frame from the layout so the incoming frame takes
                    // its place in the shared container.
                    currentView.setVisibility(View.GONE);
                    newView.setVisibility(View.VISIBLE);

                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);
                    newView.startAnimation(anim);
                }
            });
            currentView.startAnimation(anim);
        }
    }

    /**
     * Reset one of the frames.
     * @param frameKey key
     */
    public void resetFrame(int frameKey){
        // Check frame: hide feedback and clear the code. Create frame: hide feedback and clear all
        // three inputs. The join key matches neither branch and nothing changes.
        if(frameKey == KEY_FRAME_CHECK_CHANNEL){
            tv_check_channel_feedback.setVisibility(View.GONE);
            met_check_channel.setText("");
        }else if(frameKey == KEY_FRAME_CREATE_CHANNEL){
            tv_create_channel_feedback.setVisibility(View.GONE);
            met_name_input.setText("");
            met_code_input.setText("");
            met_description_input.setText("");
        }
    }

    /**
     * Feed back message for checking channels.
     * @param feedbackMessage feedback message
     */
    public void _checkChannelFeedbackMessage(String feedbackMessage){
        // Made visible before the text is set, and the fade-in restarts on every call, so a
        // repeated message animates again and the user notices it.
        tv_check_channel_feedback.setVisibility(View.VISIBLE);
        tv_check_channel_feedback.setText(feedbackMessage);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);
        tv_check_channel_feedback.startAnimation(anim);
    }

    /**
     * Feed back messages for creating a channels.
     * @param feedbackMessage message
     */
    public void _createChannelFeedbackMessage(String feedbackMessage){
        // Same pattern as the check-frame feedback, but for the create frame's feedback text.
        tv_create_channel_feedback.setVisibility(View.VISIBLE);
        tv_create_channel_feedback.setText(feedbackMessage);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_in);
        tv_create_channel_feedback.startAnimation(anim);
    }

    /**
     * Start loading.
     * @param fab button to shrink and hide
     */
    public void startLoading(final FloatingActionButton fab){
        // Clickability is turned off at once so a second tap during the shrink cannot start a
        // second request.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_shrink_to_center);
        fab.setClickable(false);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the button's layout space, so nothing around it shifts while it
                // is hidden; clickability is restored here, ready for stopLoading to show it
                // again.
                fab.setVisibility(View.INVISIBLE);
                fab.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fab.startAnimation(anim);
    }

    /**
     * Stop loading.
     * @param fab button to show again
     */
    public void stopLoading(final FloatingActionButton fab){
        // The button must be visible before the grow animation starts, or the animation would not
        // be seen.
        fab.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_grow_from_center);
        // Clicks stay blocked until the grow animation ends, so a tap cannot land on a half-grown
        // button.
        fab.setClickable(false);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fab.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fab.startAnimation(anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife can inject its views, and the
        // conversation system must be decoded before init reads colors and ids from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels_management);
        ButterKnife.inject(this);

        _retrieveFromBundle();
        init();
    }

    //Handles conversation events received while this screen is active
    @Subscribe
    public void onEvent(MyEvent event){
        // Only these three event ids are handled; any other event is ignored.
        if(event.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_DOWNSTREAM_ACTION){
            MyLog.quickLog("Receive Conversation received");
        }else if(event.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_USER_INPUT_MQTT){
            // The cast is unchecked: a posted object that is not a list of ConversationUserInput
            // fails with ClassCastException when the loop reads an element.
            ArrayList<ConversationUserInput> conversationUserInputs = (ArrayList<ConversationUserInput>)event.getObject();
            for (ConversationUserInput conversationUserInput : conversationUserInputs){
                // Each received user input is stored locally one by one, in list order.
                ConversationLocalStorageModel.addConversationUserInput(conversationUserInput, (BaseApplication)this.getApplication());
            }
        }else if(event.getEventId() == MyEvent.KEY_EVENT_RECEIVE_CONVERSATION_MQTT){
            Conversation conversation = (Conversation)event.getObject();
            // A pushed conversation is stored with the same call and flag used after a successful
            // join.
            ConversationLocalStorageModel.addOrUpdateConversation((BaseApplication)this.getApplication(), conversation, true);
        }
    }

    private void _retrieveFromBundle(){
        // The launching intent must carry a "conversationSystemJson" extra; Gson decodes it into
        // the ConversationSystem that every request and the color lookup depend on.
        String conversationSystemJson = getIntent().getExtras().getString("conversationSystemJson");
        conversationSystem = (new Gson()).fromJson(conversationSystemJson, ConversationSystem.class);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //setup EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onBackPressed() {
        // From the join or create frame, back returns to the check frame, which setFrame clears;
        // from the check frame it falls through to the default behavior, which closes the screen.
        if(this.currentFrameKey == this.KEY_FRAME_JOIN_CHANNEL || this.currentFrameKey == this.KEY_FRAME_CREATE_CHANNEL){
            setFrame(this.KEY_FRAME_CHECK_CHANNEL);
        }else{
            super.onBackPressed();
        }
    }

}
