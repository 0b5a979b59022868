/*
 * Binds TextMessageView's rl_container and tv_message fields to the views with those ids in the
 * layout it inflates into itself, and nulls both on reset. Each lookup is required, so a missing
 * id fails during inject.
 */
package io.bridarel.preview.project.module.conversation.main.message.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class TextMessageView$$ViewInjector<T extends TextMessageView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
  }

  @Override public void reset(T target) {
    target.rl_container = null;
    target.tv_message = null;
  }
}
