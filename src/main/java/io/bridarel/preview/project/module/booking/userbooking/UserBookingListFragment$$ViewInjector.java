/*
 * Binds the booking list screen's RecyclerView, loading spinner and empty-list message to the
 * matching fields of UserBookingListFragment. inject looks up each view by id in source, casts it
 * and assigns it. reset nulls all three fields.
 */
package io.bridarel.preview.project.module.booking.userbooking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

/**
 * Uses Butterknife to perform findviewbyId method.
 */
public class UserBookingListFragment$$ViewInjector<T extends io.bridarel.preview.project.module.booking.userbooking.UserBookingListFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // All three ids are required, so fragment_booking_user_list must contain each of them.
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
        target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
        view = finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'");
        target.cpb_loading = finder.castView(view, R.id.cpb_loading, "field 'cpb_loading'");
        view = finder.findRequiredView(source, R.id.tv_empty_list, "field 'tv_empty_list'");
        target.tv_empty_list = finder.castView(view, R.id.tv_empty_list, "field 'tv_empty_list'");
    }

    @Override
    public void reset(T target) {
        target.rv_list = null;
        target.cpb_loading = null;
        target.tv_empty_list = null;
    }
}
