/*
 * Binds the booking row's views to their view holder: for each of the holder's fourteen view
 * fields, inject looks up the view by its layout id in the source view, casts it to the field's
 * widget type and assigns it. reset sets the same fourteen fields back to null. The view holder's
 * constructor triggers the lookup through ButterKnife.inject.
 */
package io.bridarel.preview.project.module.booking.newbooking;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

/**
 * The type bound lets this injector fill BookingItemViewHolder or any subclass of it. It writes
 * the holder's fields directly, so those fields must stay visible within the package and must not
 * become private.
 */
public class BookingAdapter$BookingItemViewHolder$$ViewInjector<T extends BookingAdapter.BookingItemViewHolder>
    implements butterknife.ButterKnife.Injector<T>
{
    /**
     * Each id is handled by a pair of calls. findRequiredView fails, naming the field in the
     * quoted description, when the layout has no view with that id. castView then converts the
     * found view to the field's declared type, so a layout whose view type differs from the field
     * also fails here.
     */
    @Override public void inject(final ButterKnife.Finder finder, T target, Object source)
    {
        // One local variable is reused for every lookup; only the casted value is kept, in the
        // target's field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
        target.rl_container = (RelativeLayout) finder.castView(view, R.id.rl_container, "field 'rl_container'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_position, "field 'tv_position'");
        target.tv_position = (TextView) finder.castView(view, R.id.tv_position, "field 'tv_position'");
        view = (View) finder.findRequiredView(source, R.id.cv_main, "field 'cv_main'");
        target.cv_main = (CardView) finder.castView(view, R.id.cv_main, "field 'cv_main'");
        view = (View) finder.findRequiredView(source, R.id.tv_notes, "field 'tv_notes'");
        target.tv_notes = (TextView) finder.castView(view, R.id.tv_notes, "field 'tv_notes'");
        view = (View) finder.findRequiredView(source, R.id.iv_cancel_button, "field 'iv_cancel_button'");
        target.iv_cancel_button = (ImageView) finder.castView(view, R.id.iv_cancel_button, "field 'iv_cancel_button'");
        view = (View) finder.findRequiredView(source, R.id.rl_cancel_button_container, "field 'rl_cancel_button_container'");
        target.rl_cancel_button_container = (RelativeLayout) finder.castView(view, R.id.rl_cancel_button_container, "field 'rl_cancel_button_container'");
        view = (View) finder.findRequiredView(source, R.id.ll_manager_buttons, "field 'll_manager_buttons'");
        target.ll_manager_buttons = (LinearLayout) finder.castView(view, R.id.ll_manager_buttons, "field 'll_manager_buttons'");
        view = (View) finder.findRequiredView(source, R.id.rl_notify_container, "field 'rl_notify_container'");
        target.rl_notify_container = (RelativeLayout) finder.castView(view, R.id.rl_notify_container, "field 'rl_notify_container'");
        view = (View) finder.findRequiredView(source, R.id.rl_success_container, "field 'rl_success_container'");
        target.rl_success_container = (RelativeLayout) finder.castView(view, R.id.rl_success_container, "field 'rl_success_container'");
        view = (View) finder.findRequiredView(source, R.id.rl_no_show_container, "field 'rl_no_show_container'");
        target.rl_no_show_container = (RelativeLayout) finder.castView(view, R.id.rl_no_show_container, "field 'rl_no_show_container'");
        view = (View) finder.findRequiredView(source, R.id.tv_notify, "field 'tv_notify'");
        target.tv_notify = (TextView) finder.castView(view, R.id.tv_notify, "field 'tv_notify'");
        view = (View) finder.findRequiredView(source, R.id.tv_success, "field 'tv_success'");
        target.tv_success = (TextView) finder.castView(view, R.id.tv_success, "field 'tv_success'");
        view = (View) finder.findRequiredView(source, R.id.tv_no_show, "field 'tv_no_show'");
        target.tv_no_show = (TextView) finder.castView(view, R.id.tv_no_show, "field 'tv_no_show'");
    }

    /**
     * Clears every field that inject assigned, in the same order, so the holder no longer refers
     * to the row's views.
     */
    @Override public void reset(T target)
    {
        target.rl_container = null;
        target.tv_name = null;
        target.tv_position = null;
        target.cv_main = null;
        target.tv_notes = null;
        target.iv_cancel_button = null;
        target.rl_cancel_button_container = null;
        target.ll_manager_buttons = null;
        target.rl_notify_container = null;
        target.rl_success_container = null;
        target.rl_no_show_container = null;
        target.tv_notify = null;
        target.tv_success = null;
        target.tv_no_show = null;
    }
}
