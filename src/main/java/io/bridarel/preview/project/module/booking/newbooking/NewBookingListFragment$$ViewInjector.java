/*
 * Binds the fragment's list and loading spinner to its fields by resource id, and nulls both on
 * reset. inject must run before either field is read, which the fragment does at the start of
 * setInitialScreen.
 */
package io.bridarel.preview.project.module.booking.newbooking;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

public class NewBookingListFragment$$ViewInjector<T extends NewBookingListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'rv_list'");
    view = (View) finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'");
    target.cpb_loading = (CircularProgressBar) finder.castView(view, R.id.cpb_loading, "field 'cpb_loading'");
  }

  /**
   * Drops both view references so the fragment no longer holds the layout's views.
   */
  @Override public void reset(T target) {
    target.rv_list = null;
    target.cpb_loading = null;
  }
}
