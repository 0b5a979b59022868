/*
 * Binds the outer feed screen's top container, toolbar, tab strip and view pager onto a
 * TwitterFeedFragment. inject looks up each view by id in source through the finder and casts it
 * to its field's type. reset sets the same four fields back to null. inject must therefore run
 * before any of these fields is read, and after reset they stay null until the next inject.
 */
package io.bridarel.preview.project.module.twitterfeed;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;

import io.bridarel.preview.R;

public class TwitterFeedFragment$$ViewInjector<T extends TwitterFeedFragment> implements ButterKnife.Injector<T> {
  /**
   * The quoted strings only label the field in the finder's error when an id is missing or a cast
   * fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_top_container, "field 'rl_top_container'");
    target.rl_top_container = (RelativeLayout) finder.castView(view, R.id.rl_top_container, "field 'rl_top_container'");
    view = finder.findRequiredView(source, R.id.toolbar_twitter_feed, "field 'toolbar_twitter_feed'");
    target.toolbar_twitter_feed = (Toolbar) finder.castView(view, R.id.toolbar_twitter_feed, "field 'toolbar_twitter_feed'");
    view = finder.findRequiredView(source, R.id.psts_main, "field 'psts_main'");
    target.psts_main = (PagerSlidingTabStrip) finder.castView(view, R.id.psts_main, "field 'psts_main'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = (ViewPager) finder.castView(view, R.id.vp_main, "field 'vp_main'");
  }

  @Override public void reset(T target) {
    target.rl_top_container = null;
    target.toolbar_twitter_feed = null;
    target.psts_main = null;
    target.vp_main = null;
  }
}
