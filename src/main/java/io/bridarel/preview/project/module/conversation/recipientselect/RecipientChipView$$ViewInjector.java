/*
 * Fills the name label and root layout of a RecipientChipView from views found by id in the
 * source, and nulls both in reset. RecipientChipView.init calls ButterKnife.inject(this) only
 * after inflating its layout, so both ids already exist when these lookups run.
 */
package io.bridarel.preview.project.module.conversation.recipientselect;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class RecipientChipView$$ViewInjector<T extends RecipientChipView> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.tv_recipient_name, "field 'tv_recipient_name'");
      target.tv_recipient_name = finder.castView(view, R.id.tv_recipient_name, "field 'tv_recipient_name'");
      view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
      target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    }

    @Override
    public void reset(T target) {
      target.tv_recipient_name = null;
      target.rl_root = null;
    }
}
