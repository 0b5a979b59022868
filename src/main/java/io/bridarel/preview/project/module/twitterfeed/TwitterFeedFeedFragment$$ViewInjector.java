/*
 * Binds the feed list screen's list, empty-state text and compose button onto a
 * TwitterFeedFeedFragment. inject fills these fields from a view source, and reset clears them
 * again.
 */
package io.bridarel.preview.project.module.twitterfeed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;

import io.bridarel.preview.R;

public class TwitterFeedFeedFragment$$ViewInjector<T extends TwitterFeedFeedFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is fetched as required, so a missing id fails here with the quoted field name in the
   * message instead of leaving a null field. The cast then checks that the view matches the
   * field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_twitter_feed, "field 'lv_twitter_feed'");
    target.lv_twitter_feed = (ListView) finder.castView(view, R.id.lv_twitter_feed, "field 'lv_twitter_feed'");
    view = finder.findRequiredView(source, R.id.tv_empty_twitter_feed, "field 'tv_empty_twitter_feed'");
    target.tv_empty_twitter_feed = (TextView) finder.castView(view, R.id.tv_empty_twitter_feed, "field 'tv_empty_twitter_feed'");
    view = finder.findRequiredView(source, R.id.fab_compose_tweet, "field 'fab_compose_tweet'");
    target.fab_compose_tweet = (FloatingActionButton) finder.castView(view, R.id.fab_compose_tweet, "field 'fab_compose_tweet'");
  }

  /**
   * Dropping the three references lets the views be freed once the fragment no longer shows them;
   * inject must run again before the fields are used.
   */
  @Override public void reset(T target) {
    target.lv_twitter_feed = null;
    target.tv_empty_twitter_feed = null;
    target.fab_compose_tweet = null;
  }
}
