/*
 * Fills six view fields of a BookingFragment from a layout source using ButterKnife's Finder, then
 * clears them again. inject looks up each view by resource id and casts it to the field's declared
 * type, one field at a time in a fixed order. reset sets the same six fields back to null, so the
 * two methods must stay in step whenever a field is added or removed.
 */
package io.bridarel.preview.project.module.booking;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.preview.R;

public class BookingFragment$$ViewInjector<T extends BookingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the description string, when the id is missing from the
    // source, so a layout without rl_root stops injection here.
    view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    // castView converts the found view to the field's declared type and reports the same
    // description if the types do not match.
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = (View) finder.findRequiredView(source, R.id.rl_top_container, "field 'rl_top_container'");
    target.rl_top_container = finder.castView(view, R.id.rl_top_container, "field 'rl_top_container'");
    view = (View) finder.findRequiredView(source, R.id.toolbar_booking, "field 'toolbar_booking'");
    target.toolbar_booking = finder.castView(view, R.id.toolbar_booking, "field 'toolbar_booking'");
    view = (View) finder.findRequiredView(source, R.id.psts_main, "field 'psts_main'");
    target.psts_main = finder.castView(view, R.id.psts_main, "field 'psts_main'");
    view = (View) finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    view = (View) finder.findRequiredView(source, R.id.fab_refresh, "field 'fab_refresh'");
    target.fab_refresh = finder.castView(view, R.id.fab_refresh, "field 'fab_refresh'");
  }

  /**
   * Clearing every injected field leaves the fragment holding no reference to views from the last
   * inject call.
   */
  @Override public void reset(T target) {
    target.rl_root = null;
    target.rl_top_container = null;
    target.toolbar_booking = null;
    target.psts_main = null;
    target.vp_main = null;
    target.fab_refresh = null;
  }
}
