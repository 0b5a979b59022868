/*
 * Provides the text input bar of a conversation: an editor with a send button, styled from the
 * colors of a ConversationSystem. The constructor stores the system and then runs init. init
 * inflates the layout, binds its views through ButterKnife, and applies colors, typeface, hint and
 * touch feedback. A text watcher shows the send button only while the editor holds text. A click
 * on the button wraps the text in a TextConversationMessage for the registered
 * OnMessageSentListener and then clears the editor.
 */
package io.bridarel.preview.project.module.conversation.input;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.input.message.TextConversationMessage;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

public class ConversationInputView extends RelativeLayout {

    /**
     * init reads this for every color lookup. Replacing it through the setter after construction
     * does not restyle views that are already colored.
     */
    ConversationSystem conversationSystem;
    public ConversationSystem getConversationSystem() {
        return conversationSystem;
    }
    public void setConversationSystem(ConversationSystem conversationSystem) {
        this.conversationSystem = conversationSystem;
    }

    /**
     * Optional. When it is null, a send click still empties the editor, but the text is dropped.
     */
    OnMessageSentListener onMessageSentListener;
    public OnMessageSentListener getOnMessageSentListener() {
        return onMessageSentListener;
    }
    public void setOnMessageSentListener(OnMessageSentListener onMessageSentListener) {
        this.onMessageSentListener = onMessageSentListener;
    }

    /**
     * The system must be set before init runs, because init passes it to every ConversationConfig
     * lookup.
     */
    public ConversationInputView(Context context, ConversationSystem conversationSystem) {
        super(context);
        setConversationSystem(conversationSystem);
        init();
    }

    @InjectView(R.id.rl_input_container)
    RelativeLayout rl_input_container;

    @InjectView(R.id.v_top_line)
    View v_top_line;

    @InjectView(R.id.v_top_line_et_main)
    View v_top_line_et_main;

    @InjectView(R.id.ll_input_selection)
    LinearLayout ll_input_selection;

    @InjectView(R.id.iv_input_selection_text)
    ImageView iv_input_selection_text;

    @InjectView(R.id.rl_input)
    RelativeLayout rl_input;

    @InjectView(R.id.rl_et_main_container)
    RelativeLayout rl_et_main_container;

    @InjectView(R.id.et_main)
    EditText et_main;

    @InjectView(R.id.iv_et_main)
    ImageView iv_et_main;

    @InjectView(R.id.rl_iv_et_main)
    RelativeLayout rl_iv_et_main;

    @InjectView(R.id.rl_input_keyboard)
    RelativeLayout rl_input_keyboard;

    /**
     * inflate attaches the layout under this view before ButterKnife.inject runs, and inject needs
     * those views present. Reversing the two calls would leave the ids unfound and make the
     * injector fail.
     */
    private void init() {
        inflate(getContext(), R.layout.misc_conversation_input_view, this);
        ButterKnife.inject(this);

        rl_et_main_container.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));

        Typeface tf_content = MyTheme.getTypefaceByKey(MyTheme.KEY_READABLE_CONTENT_TYPEFACE);
        et_main.setTypeface(tf_content);

        // The hint, the typed text and the two divider lines all derive from the same text_color
        // string, with different alpha arguments. These are 24 for the hint and the top line, 87
        // for typed text, and 12 for the line above the editor. Changing text_color recolors all
        // four together.
        et_main.setHintTextColor(
                MyMiscUtil.getColorWithAlpha(
                        ConversationConfig.getString(conversationSystem, "text_color"),
                        24));

        et_main.setTextColor(
                MyMiscUtil.getColorWithAlpha(
                        ConversationConfig.getString(conversationSystem, "text_color"),
                        87));

        v_top_line.setBackgroundColor(
                MyMiscUtil.getColorWithAlpha(
                        ConversationConfig.getString(conversationSystem, "text_color"),
                        24));
        v_top_line_et_main.setBackgroundColor(
                MyMiscUtil.getColorWithAlpha(
                        ConversationConfig.getString(conversationSystem, "text_color"),
                        12));
        et_main.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));
        ll_input_selection.setBackgroundColor(ConversationConfig.getColor(conversationSystem, "background_color"));
        // The send icon is tinted with primary_color using SRC_ATOP, which keeps the icon's own
        // shape and transparency but replaces its color.
        Drawable myIcon = getResources().getDrawable( R.drawable.ic_send_black_36dp);
        myIcon.setColorFilter(ConversationConfig.getColor(conversationSystem, "primary_color"), PorterDuff.Mode.SRC_ATOP);
        iv_et_main.setImageDrawable(myIcon);

        et_main.setHint("Write a Message");

        // Each RelativeLayout child of the selection row gets the theme's selectable background on
        // API 11 and above. If that child's first child is an ImageView, the icon is tinted with
        // text_color and drawn at alpha 0.24. Children of other types, and RelativeLayouts whose
        // first child is not an ImageView, keep their icons as they are.
        for(int i = 0; i < ll_input_selection.getChildCount(); i++){
            View child = ll_input_selection.getChildAt(i);
            if(child instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) child;

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Android 3.0
                    TypedValue outValue = new TypedValue();
                    // The attribute is resolved against the application context's theme, not this
                    // view's own context.
                    BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    relativeLayout.setBackgroundResource(outValue.resourceId);
                }

                if(relativeLayout.getChildCount() > 0) {
                    View firstChild = relativeLayout.getChildAt(0);
                    if(firstChild instanceof ImageView) {
                        ImageView iv_selection = (ImageView) firstChild;

                        Drawable d = iv_selection.getDrawable();
                        int color = ConversationConfig.getColor(conversationSystem, "text_color");
                        d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                        iv_selection.setAlpha(.24f);
                        iv_selection.setImageDrawable(d);

                    }
                }
            }
        }

        // Visibility follows only the current length. Typing one character makes the send button
        // visible, and deleting back to zero characters sets it to GONE, so it takes no space in
        // the row.
        et_main.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int visibility;
                if(s.length() == 0) {
                    visibility = RelativeLayout.GONE;
                } else {
                    visibility = RelativeLayout.VISIBLE;
                }
                rl_iv_et_main.setVisibility(visibility);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Android 3.0
            TypedValue outValue = new TypedValue();
            BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            rl_iv_et_main.setBackgroundResource(outValue.resourceId);
        }

        // Because the watcher hides this button when the text is empty, a click normally carries
        // non-empty text. A new message is built for each click, with the editor's text copied in
        // as a String.
        rl_iv_et_main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMessageSentListener != null) {
                    TextConversationMessage textConversationMessage = new TextConversationMessage();
                    textConversationMessage.setTextMessage(et_main.getText().toString());
                    onMessageSentListener.onMessageSent(textConversationMessage);
                }

                // Clearing happens on every click, with or without a listener. It also fires the
                // watcher, which hides the send button again.
                et_main.setText("");
            }
        });
    }

}
