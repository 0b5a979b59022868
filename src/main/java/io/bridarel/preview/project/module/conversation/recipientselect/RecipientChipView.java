/*
 * Shows one chosen recipient as a chip whose bold label carries the user's display name, with
 * setters for the chip's background and text colour. The constructor stores the user and
 * conversation system before calling init, because init reads both to build the label through
 * ConversationModel.getUserName.
 */
package io.bridarel.preview.project.module.conversation.recipientselect;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.core.UserObject;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.ConversationModel;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.util.MyTheme;

public class RecipientChipView extends RelativeLayout {

	@InjectView(R.id.tv_recipient_name)
	protected TextView tv_recipient_name;
	@InjectView(R.id.rl_root)
	protected RelativeLayout rl_root;
	protected UserObject user;
	protected ConversationSystem conversationSystem;
	protected Context context;

	public RecipientChipView(Context context, UserObject userObject, ConversationSystem conversationSystem) {
		super(context);
		this.context = context;
		setUser(userObject);
		setConversationSystem(conversationSystem);
		init();
	}

	private void init() {
		// Inflating with this as the root adds the layout's views as children of the chip, so the
		// ids injected next are found beneath it.
		inflate(getContext(), R.layout.misc_recipient_chip_view, this);
		ButterKnife.inject(this);

		Typeface tf = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_BOLD);
		tv_recipient_name.setTypeface(tf);
		// The label is set only here, so a later call to setUser or setConversationSystem leaves
		// the shown name unchanged.
		tv_recipient_name.setText(ConversationModel.getUserName(user, conversationSystem));
	}

	public UserObject getUser() {
		return user;
	}

	public void setUser(UserObject user) {
		this.user = user;
	}

	/**
	 * Sends the colour to the inflated rl_root rather than to the chip view itself.
	 */
	@Override
	public void setBackgroundColor(int color) {
		rl_root.setBackgroundColor(color);
	}


	public void setTextColor(int color) {
		tv_recipient_name.setTextColor(color);
	}

	public ConversationSystem getConversationSystem() {
		return conversationSystem;
	}

	public void setConversationSystem(ConversationSystem conversationSystem) {
		this.conversationSystem = conversationSystem;
	}
}
