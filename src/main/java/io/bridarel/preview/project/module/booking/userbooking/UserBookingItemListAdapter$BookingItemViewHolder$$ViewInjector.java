/*
 * Binds the seven views of one booking row to the fields of its BookingItemViewHolder, by resource
 * id. inject looks each view up in source and casts it to the type of the field it is stored in.
 * reset sets the same fields back to null.
 */
package io.bridarel.preview.project.module.booking.userbooking;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

/**
 * Uses Butterknife to perform findviewbyId method.
 */
public class UserBookingItemListAdapter$BookingItemViewHolder$$ViewInjector<T extends io.bridarel.preview.project.module.booking.userbooking.UserBookingItemListAdapter.BookingItemViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at once if the row layout has no view with this id, so every id
        // bound here must exist in that layout. The string names the field, for use in the error.
        view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
        // castView converts the found view to the declared type of the field, such as
        // RelativeLayout or TextView.
        target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position'");
        target.tv_position = finder.castView(view, R.id.tv_position, "field 'tv_position'");
        view = finder.findRequiredView(source, R.id.cv_main, "field 'cv_main'");
        target.cv_main = finder.castView(view, R.id.cv_main, "field 'cv_main'");
        view = finder.findRequiredView(source, R.id.tv_notes, "field 'tv_notes'");
        target.tv_notes = finder.castView(view, R.id.tv_notes, "field 'tv_notes'");
        view = finder.findRequiredView(source, R.id.iv_cancel_button, "field 'iv_cancel_button'");
        target.iv_cancel_button = finder.castView(view, R.id.iv_cancel_button, "field 'iv_cancel_button'");
        view = finder.findRequiredView(source, R.id.rl_cancel_button_container, "field 'rl_cancel_button_container'");
        target.rl_cancel_button_container = finder.castView(view, R.id.rl_cancel_button_container, "field 'rl_cancel_button_container'");
    }

    /**
     * reset clears exactly the fields that inject set, so the holder keeps no view references
     * after unbinding.
     */
    @Override
    public void reset(T target) {
        target.rl_container = null;
        target.tv_name = null;
        target.tv_position = null;
        target.cv_main = null;
        target.tv_notes = null;
        target.iv_cancel_button = null;
        target.rl_cancel_button_container = null;
    }
}
