/*
 * Binds the four views of one recipient row, each found by resource id inside the source view,
 * onto the fields of a RecipientAdapter.RecipiantRowViewHolder, and clears them again. ButterKnife
 * calls inject with a Finder that looks up each view and casts it to the field's type, and reset
 * sets the same four fields back to null.
 */
package io.bridarel.preview.project.module.conversation.recipientselect;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.ConversationUserImageView;

public class RecipientAdapter$RecipiantRowViewHolder$$ViewInjector<T extends RecipientAdapter.RecipiantRowViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, T target, Object source) {
      View view;
      // findRequiredView fails when the id is not under the source view, and the quoted text names
      // the field in that error.
      view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
      target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
      view = finder.findRequiredView(source, R.id.cuiv_image, "field 'cuiv_image'");
      target.cuiv_image = finder.castView(view, R.id.cuiv_image, "field 'cuiv_image'");
      view = finder.findRequiredView(source, R.id.tv_profile_name, "field 'tv_profile_name'");
      target.tv_profile_name = finder.castView(view, R.id.tv_profile_name, "field 'tv_profile_name'");
      view = finder.findRequiredView(source, R.id.cb_recipient, "field 'cb_recipient'");
      target.cb_recipient = finder.castView(view, R.id.cb_recipient, "field 'cb_recipient'");
    }

    @Override
    public void reset(T target) {
      // Nulling every bound field lets the holder drop its references to the row's views.
      target.rl_root = null;
      target.cuiv_image = null;
      target.tv_profile_name = null;
      target.cb_recipient = null;
    }
}
