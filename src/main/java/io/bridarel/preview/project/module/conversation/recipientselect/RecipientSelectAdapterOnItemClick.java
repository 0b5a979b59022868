/*
 * Callback for a tap on a recipient row, giving the row's view holder and the user it shows.
 */
package io.bridarel.preview.project.module.conversation.recipientselect;

import io.bridarel.core.UserObject;

public interface RecipientSelectAdapterOnItemClick {

    void onRecipientClick(RecipientAdapter.RecipiantRowViewHolder viewHolder, UserObject userObject);

}
