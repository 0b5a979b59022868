/*
 * Feeds a RecyclerView with one row per conversation from an in-memory list, turning each
 * Conversation into a name, preview message, timestamp and avatar through ConversationModel.
 * onCreateViewHolder inflates a single row layout, and the ConversationRowViewHolder constructor
 * binds and pre-styles its views. onBindViewHolder then fills and restyles them for the row's
 * position, using colours and flags that ConversationConfig reads for the conversationSystem given
 * at construction. Row taps go to a separately set ConversationAdapterOnItemClick, and
 * getItemCount and binding both read the same list.
 */
package io.bridarel.preview.project.module.conversation.list;

import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.UserObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.Conversation;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationModel;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.ConversationUserImageView;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source of the ConversationConfig colours, strings and flags used when styling rows, and
     * passed to the conversation name lookup.
     */
    protected ConversationSystem conversationSystem;
    /**
     * Used only to resolve profile image URLs for the avatar.
     */
    protected ProfileSystem profileSystem;
    /**
     * Backing list for the rows; it starts empty, so the adapter shows nothing until a list is
     * set.
     */
    ArrayList<Conversation> conversationArrayList = new ArrayList<>();
    /**
     * May stay null, in which case taps only log a message.
     */
    private ConversationAdapterOnItemClick conversationAdapterOnItemClick;

    /**
     * The profile system comes from the global project container rather than from the caller, so
     * MyMemory must be initialised before an adapter is built.
     */
    public ConversationAdapter(ConversationSystem conversationSystem) {
        setConversationSystem(conversationSystem);
        setProfileSystem(MyMemory.getProjectContainerCore().getProfileSystem());
    }

    public ProfileSystem getProfileSystem() {
        return profileSystem;
    }

    public void setProfileSystem(ProfileSystem profileSystem) {
        this.profileSystem = profileSystem;
    }

    public ConversationSystem getConversationSystem() {
        return conversationSystem;
    }

    public void setConversationSystem(ConversationSystem conversationSystem) {
        this.conversationSystem = conversationSystem;
    }

    public ConversationAdapterOnItemClick getConversationAdapterOnItemClick() {
        return conversationAdapterOnItemClick;
    }

    public void setConversationAdapterOnItemClick(ConversationAdapterOnItemClick conversationAdapterOnItemClick) {
        this.conversationAdapterOnItemClick = conversationAdapterOnItemClick;
    }

    public ArrayList<Conversation> getConversationArrayList() {
        return conversationArrayList;
    }

    /**
     * Swaps the list reference only, so the RecyclerView redraws only after a caller issues a
     * notify call; a null list makes getItemCount throw.
     */
    public void setConversationArrayList(ArrayList<Conversation> conversationArrayList) {
        this.conversationArrayList = conversationArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout. With attachToRoot set to
        // false, parent only supplies layout params, as RecyclerView requires.
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.misc_conversation_row_view, parent, false);
        return new ConversationAdapter.ConversationRowViewHolder(rootView, conversationSystem);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates no other holder type.
        final ConversationAdapter.ConversationRowViewHolder conversationRowViewHolder = (ConversationAdapter.ConversationRowViewHolder) holder;
        final Conversation conversation = getConversationArrayList().get(position);
        // Passed to the ConversationModel lookups below, so an authenticated user must exist
        // whenever a row binds.
        UserObject thisUser = MyMemory.getAuthenticatedUser().getUserObject();

        Typeface titleTypeface;

        String name = ConversationModel.getConversationName(conversation, thisUser, getConversationSystem());
        String timestamp = ConversationModel.getLastMessageTimestampString(conversation);
        String message = ConversationModel.getConversationPreviewMessage(conversation, thisUser);

        conversationRowViewHolder.tv_profile_name.setText(name);
        conversationRowViewHolder.tv_message.setText(message);
        conversationRowViewHolder.tv_timestamp.setText(timestamp);

        // Both branches set all three typefaces and the timestamp colour because holders are
        // recycled. Skipping one would leave bold text from an earlier conversation on a row with
        // no new messages.
        if (ConversationModel.doesConversationHaveAnyNewMessages(conversation, true)) {
            conversationRowViewHolder.tv_profile_name.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_BOLD));
            conversationRowViewHolder.tv_message.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_BOLD));
            conversationRowViewHolder.tv_timestamp.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_BOLD));
            conversationRowViewHolder.tv_timestamp.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "primary_color"), 87));
        } else {
            titleTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            Typeface tf_content = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            conversationRowViewHolder.tv_profile_name.setTypeface(titleTypeface);
            conversationRowViewHolder.tv_message.setTypeface(tf_content);
            conversationRowViewHolder.tv_timestamp.setTypeface(tf_content);
            conversationRowViewHolder.tv_timestamp.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 24));
        }

        // Runs after the typeface branch so that it can override it. For a null or empty input
        // list it replaces the preview text, makes the message italic and blanks the timestamp,
        // while the name keeps its bold or regular face. A non-null channel selects the channel
        // wording.
        if (conversation.getConversationUserInputs() == null || conversation.getConversationUserInputs().size() == 0) {
            if (conversation.getChannel() != null) {
                conversationRowViewHolder.tv_message.setText("No messages in this channel yet.");
            } else {
                conversationRowViewHolder.tv_message.setText("No messages in this conversation yet.");
            }
            conversationRowViewHolder.tv_message.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE));
            conversationRowViewHolder.tv_timestamp.setText("");
        }

        // The avatar is rebuilt on every bind from these preview URLs, the secondary colour, the
        // force-icon flag and the conversation's channel.
        String[] profileImageUrls = ConversationModel.getConversationPreviewUrls(conversation, thisUser, getProfileSystem());

        conversationRowViewHolder.cuiv_image.reinitWith(profileImageUrls, ConversationConfig.getColor(conversationSystem, "secondary_color"), -1, ConversationConfig.getBoolean(conversationSystem, "force_user_image_icon"), conversation.getChannel());

        // A new listener is attached on each bind so the captured conversation always matches the
        // row now shown. The callback field is read at tap time, so setting it after binding still
        // takes effect.
        conversationRowViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conversationAdapterOnItemClick != null) {
                    conversationAdapterOnItemClick.onConversationClick(conversationRowViewHolder, conversation);
                } else {
                    MyLog.quickLog("Must set ConversationAdapterOnItemClick in ConversationAdapter to handle onClick");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getConversationArrayList().size();
    }

    /**
     * Fields are package-private so the injector class in this package can assign them.
     */
    public static class ConversationRowViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_root)
        RelativeLayout rl_root;
        @InjectView(R.id.cuiv_image)
        ConversationUserImageView cuiv_image;
        @InjectView(R.id.tv_profile_name)
        TextView tv_profile_name;
        @InjectView(R.id.tv_message)
        TextView tv_message;
        @InjectView(R.id.tv_timestamp)
        TextView tv_timestamp;
        @InjectView(R.id.rl_text)
        RelativeLayout rl_text;

        public ConversationRowViewHolder(View rootView, ConversationSystem conversationSystem) {
            super(rootView);
            // Injection has to happen first, because the styling below dereferences the injected
            // fields.
            ButterKnife.inject(this, rootView);

            Typeface titleTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            Typeface contentTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            tv_profile_name.setTypeface(titleTypeface);
            tv_message.setTypeface(contentTypeface);
            tv_timestamp.setTypeface(contentTypeface);

            // The baseline colours all derive from text_color with different alpha arguments.
            // onBindViewHolder later overrides the timestamp colour per row, but never the name or
            // message colours.
            tv_profile_name.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 87));
            tv_message.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 54));
            tv_timestamp.setTextColor(MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 24));

            rl_root.setClickable(true);
            // The selectable background gives touch feedback and is resolved from the application
            // theme only on Honeycomb and newer; older devices keep the layout's own background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                TypedValue outValue = new TypedValue();
                BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                rl_root.setBackgroundResource(outValue.resourceId);
            }
        }
    }
}
