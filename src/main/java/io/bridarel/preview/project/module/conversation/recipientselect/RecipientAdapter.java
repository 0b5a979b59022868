/*
 * Fills a RecyclerView with one row per user so the user can pick message recipients. Each row is
 * inflated from the recipient row layout and styled once in the view holder, with the theme
 * typeface, a text color from the conversation config and a selectable background. Each bind then
 * fills the row with the user's name, profile image and checkbox state. The checkbox is checked
 * when the user's id appears in currentlySelectedUsers, so callers that change the selection must
 * rebind rows to show it. A row tap is passed to the registered click callback with the holder and
 * the user; with no callback set, the tap is only logged.
 */
package io.bridarel.preview.project.module.conversation.recipientselect;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.UserObject;
import io.bridarel.preview.R;
import io.bridarel.preview.model.UserModel;
import io.bridarel.preview.project.module.conversation.ConversationConfig;
import io.bridarel.preview.project.module.conversation.ConversationModel;
import io.bridarel.preview.project.module.conversation.ConversationSystem;
import io.bridarel.preview.project.module.conversation.ConversationUserImageView;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class RecipientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Read only in onBindViewHolder; the adapter never adds or removes entries itself, so whoever
	 * handles row clicks keeps this list current.
	 */
	ArrayList<UserObject> currentlySelectedUsers = new ArrayList<>();
	protected ConversationSystem conversationSystem;

	public ConversationSystem getConversationSystem() {
		return conversationSystem;
	}

	public void setConversationSystem(ConversationSystem conversationSystem) {
		this.conversationSystem = conversationSystem;
	}

	public RecipientSelectAdapterOnItemClick getRecipientSelectAdapterOnItemClick() {
		return recipientSelectAdapterOnItemClick;
	}

	public void setRecipientSelectAdapterOnItemClick(RecipientSelectAdapterOnItemClick recipientSelectAdapterOnItemClick) {
		this.recipientSelectAdapterOnItemClick = recipientSelectAdapterOnItemClick;
	}

	RecipientSelectAdapterOnItemClick recipientSelectAdapterOnItemClick;

	public ArrayList<UserObject> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<UserObject> users) {
		this.users = users;
	}

	/**
	 * setUsers swaps this reference without notifying the RecyclerView, so the caller must call a
	 * notify method afterwards for the rows and the item count to update.
	 */
	ArrayList<UserObject> users = new ArrayList<>();
	private Activity activity;

	public RecipientAdapter(ArrayList<UserObject> users, Activity activity, ConversationSystem conversationSystem) {
		setUsers(users);
		this.activity = activity;
		setConversationSystem(conversationSystem);
	}

	public ArrayList<UserObject> getCurrentlySelectedUsers() {
		return currentlySelectedUsers;
	}

	public void setCurrentlySelectedUsers(ArrayList<UserObject> currentlySelectedUsers) {
		this.currentlySelectedUsers = currentlySelectedUsers;
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rootView =
				LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_recipient_row_view, parent, false);
		// The holder gets conversationSystem when it is created, so its text color comes from the
		// system set at that moment. A later setConversationSystem changes only the values read
		// during binding.
		return new RecipientAdapter.RecipiantRowViewHolder(rootView, conversationSystem);
	}

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final RecipientAdapter.RecipiantRowViewHolder recipiantRowViewHolder =
				(RecipientAdapter.RecipiantRowViewHolder) holder;
		final UserObject user = users.get(position);

		String name = ConversationModel.getUserName(user, conversationSystem);
		String profileImageUrl =
				UserModel.getProfileImage(user, MyMemory.getProjectContainerCore().getProfileSystem());

		recipiantRowViewHolder.tv_profile_name.setText(name);

		// Acts as an OR of two flags: when the general flag is true, it wins. Only when it is
		// false is the recipient-screen flag read. Example: general false and recipient true gives
		// true.
		Boolean forceUserImageIcon;
		if (!ConversationConfig.getBoolean(conversationSystem, "force_user_image_icon")) {
			forceUserImageIcon =
					ConversationConfig.getBoolean(conversationSystem, "force_user_image_icon_recipient_select");
		} else {
			forceUserImageIcon = ConversationConfig.getBoolean(conversationSystem, "force_user_image_icon");
		}
		recipiantRowViewHolder.cuiv_image.reinitWith(new String[] { profileImageUrl },
				ConversationConfig.getColor(conversationSystem, "secondary_color"), -1, forceUserImageIcon, null);
		// A fresh listener is attached on every bind so that the captured user always matches the
		// row after the holder is recycled for another position.
		recipiantRowViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (recipientSelectAdapterOnItemClick != null) {
					recipientSelectAdapterOnItemClick.onRecipientClick(recipiantRowViewHolder, user);
				} else {
					MyLog.quickLog("Must set recipientSelectAdapterOnItemClick with RecipientAdapter to handle " +
							"onItemClick");
				}
			}
		});

		// A linear scan of the selection on each bind, which costs one pass over the selected
		// users per visible row.
		Boolean isChecked = false;
		for (UserObject userI : currentlySelectedUsers) {
			// The selection is matched on the id rather than by asking whether the list holds this
			// exact object.
			if (userI.getId() == user.getId()) {
				isChecked = true;
				break;
			}
		}

		// Set in both cases so a recycled holder never keeps a check mark left over from the
		// previous user.
		recipiantRowViewHolder.cb_recipient.setChecked(isChecked);
	}

	/**
	 * Follows the users list, so an empty list shows no rows.
	 */
	@Override public int getItemCount() {
		return users.size();
	}

	/**
	 * Looks up the four row views through ButterKnife and applies styling that does not depend on
	 * the user, so binding only sets per-user content.
	 */
	public static class RecipiantRowViewHolder extends RecyclerView.ViewHolder {

		@InjectView(R.id.cb_recipient) CheckBox cb_recipient;
		@InjectView(R.id.cuiv_image) ConversationUserImageView cuiv_image;
		@InjectView(R.id.tv_profile_name) TextView tv_profile_name;
		@InjectView(R.id.rl_root) RelativeLayout rl_root;

		public RecipiantRowViewHolder(View itemView, ConversationSystem conversationSystem) {
			super(itemView);
			ButterKnife.inject(this, itemView);
			Typeface tf_content = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
			tv_profile_name.setTypeface(tf_content);
			tv_profile_name.setTextColor(
					MyMiscUtil.getColorWithAlpha(ConversationConfig.getString(conversationSystem, "text_color"), 87));

			rl_root.setClickable(true);

			// Older platforms skip this step and keep whatever background the layout defines.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				// Use the theme's selectable background as the row highlight
				TypedValue outValue = new TypedValue();
				// Resolving with references followed leaves the drawable's id in
				// outValue.resourceId, which the next line applies.
				BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
				rl_root.setBackgroundResource(outValue.resourceId);
			}
		}
	}
}
