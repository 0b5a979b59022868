/*
 * Binds five views of a ConversationListFragment's layout by resource id onto the fragment's
 * fields: the conversation list, a loading container with its circular progress bar, an empty
 * indicator and its text. reset nulls them again.
 */
package io.bridarel.preview.project.module.conversation.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

public class ConversationListFragment$$ViewInjector<T extends ConversationListFragment>
        implements ButterKnife.Injector<T> {
  /**
   * Lookups run in field order. A missing id or a view of the wrong type fails at that lookup with
   * the field named in its description, leaving later fields unassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_conversations, "field 'rv_conversations'");
    target.rv_conversations = (RecyclerView) finder.castView(view, R.id.rv_conversations, "field 'rv_conversations'");
    view = (View) finder.findRequiredView(source, R.id.rl_loading_container, "field 'rl_loading_container'");
    target.rl_loading_container = (RelativeLayout) finder.castView(view, R.id.rl_loading_container, "field 'rl_loading_container'");
    view = (View) finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'");
    target.cpb_loading = (CircularProgressBar) finder.castView(view, R.id.cpb_loading, "field 'cpb_loading'");
    view = (View) finder.findRequiredView(source, R.id.rl_empty_indicator, "field 'rl_empty_indicator'");
    target.rl_empty_indicator = (RelativeLayout) finder.castView(view, R.id.rl_empty_indicator, "field 'rl_empty_indicator'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  /**
   * Clears each view reference that inject set, so the fragment holds no views after reset.
   */
  @Override public void reset(T target) {
    target.rv_conversations = null;
    target.rl_loading_container = null;
    target.cpb_loading = null;
    target.rl_empty_indicator = null;
    target.tv_empty = null;
  }
}
