/*
 * Binds the holder's rl_root field to the view with id rl_root inside the item view, and clears
 * that field again on reset.
 */
package io.bridarel.preview.project.module.conversation.main;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class MessageViewAdapter$MessageViewViewHolder$$ViewInjector<T extends MessageViewAdapter.MessageViewViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    // findRequiredView fails if the layout has no rl_root, so a bound holder never keeps a null
    // root.
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
  }

  @Override public void reset(T target) {
    target.rl_root = null;
  }
}
