/*
 * Shows a user's bookings as cards in a RecyclerView, one BookingObject per row, and lets the user
 * cancel a booking that is still active after a confirmation dialog. onCreateViewHolder inflates a
 * row, and the holder binds its views and sets base typefaces once. onBindViewHolder then resets
 * every colour, text and visibility before applying styling for the booking's status, because
 * holders are recycled between rows. A confirmed cancel is passed back to the owning fragment with
 * the booking's id.
 */
package io.bridarel.preview.project.module.booking.userbooking;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.booking.BookingBooth;
import io.bridarel.preview.project.module.booking.BookingObject;
import io.bridarel.preview.project.module.booking.BookingSystem;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class UserBookingItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read directly by position in getItemCount and onBindViewHolder, so its order is the display
     * order.
     */
    ArrayList<BookingObject> bookings;
    BookingSystem bookingSystem;
    /**
     * Supplies the Activity used as the dialog context and receives the cancel request.
     */
    UserBookingListFragment userBookingListFragment;

    public ArrayList<BookingObject> getBookings() {
        return bookings;
    }

    public void setBookings(ArrayList<BookingObject> bookings) {
        this.bookings = bookings;
    }

    public UserBookingItemListAdapter(ArrayList<BookingObject> bookings, BookingSystem bookingSystem, UserBookingListFragment userBookingListFragment) {
        this.bookings = bookings;
        this.bookingSystem = bookingSystem;
        this.userBookingListFragment = userBookingListFragment;
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the constructor and setBookings need a non-null list.
        return bookings.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's params apply.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_booking_list_item, parent, false);
        return new BookingItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        final BookingObject booking = bookings.get(position);
        final BookingBooth booth = booking.getBooth();
        BookingItemViewHolder viewHolder = (BookingItemViewHolder) baseHolder;

        viewHolder.tv_name.setText("Booking with " + booth.getName());
        // The raw queue number is shown as is, including -1; it is cleared below for any non-zero
        // status.
        viewHolder.tv_position.setText(Integer.toString(booth.getUserPositionInQueue()));

        // Visibility and text are reset on every bind so a recycled holder keeps nothing from its
        // previous row; -1 means no queue position and leaves the note empty.
        viewHolder.tv_notes.setVisibility(View.VISIBLE);
        if(booth.getUserPositionInQueue() != -1)
            viewHolder.tv_notes.setText("You are " + MyMiscUtil.getOrdinal(booth.getUserPositionInQueue()) + " in line.");
        else
            viewHolder.tv_notes.setText("");

        // These are the default colours for an active booking (status 0). They must run before the
        // status branch so a card last styled for another status turns white again.
        viewHolder.tv_name.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 87));
        viewHolder.tv_position.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 54));
        viewHolder.cv_main.setCardBackgroundColor(Color.WHITE);
        viewHolder.tv_notes.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 54));
        Typeface tf_content = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
        // This also undoes the bold typeface a status-4 row may have left on a recycled holder.
        viewHolder.tv_notes.setTypeface(tf_content);

        // Any non-zero status hides the cancel control and the position and switches to white
        // text; statuses 1 to 4 then choose the card colour and message. Any other non-zero value
        // keeps the white card and the queue note but still gets the white text colours.
        if (booking.getStatus() != 0) {
            viewHolder.rl_cancel_button_container.setVisibility(View.GONE);
            viewHolder.tv_position.setText("");

            viewHolder.tv_name.setTextColor(MyMiscUtil.getColorWithAlpha("#FFFFFF", 87));
            viewHolder.tv_notes.setTextColor(MyMiscUtil.getColorWithAlpha("#FFFFFF", 54));

            switch(booking.getStatus()) {
                case 2:
                    viewHolder.cv_main.setCardBackgroundColor(Color.parseColor("#bdc3c7"));
                    viewHolder.tv_notes.setText("This booking was cancelled.");
                    break;
                case 3:
                    viewHolder.cv_main.setCardBackgroundColor(Color.parseColor("#e74c3c"));
                    viewHolder.tv_notes.setText("This booking was a no show.");
                    break;
                case 1:
                    viewHolder.cv_main.setCardBackgroundColor(Color.parseColor("#2ecc71"));
                    viewHolder.tv_notes.setText("This booking went successfully.");
                    break;
                case 4:
                    // Status 4 is the only case that bolds the note, and it turns the text back to
                    // dark on the yellow card.
                    Typeface tf_bold = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_BOLD);
                    viewHolder.tv_notes.setTypeface(tf_bold);

                    viewHolder.cv_main.setCardBackgroundColor(Color.parseColor("#f1c40f"));
                    viewHolder.tv_name.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 54));
                    viewHolder.tv_position.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 54));
                    viewHolder.tv_notes.setTextColor(Color.BLACK);
                    viewHolder.tv_notes.setText("You have been called! Go to the appropriate booth immediately!");
                    break;
            }
        } else {
            viewHolder.rl_cancel_button_container.setVisibility(View.VISIBLE);
        }

        // The icon is reloaded and tinted on every bind rather than once in the holder.
        Drawable myIcon = BaseApplication.getAppContext().getResources().getDrawable(R.drawable.ic_delete_grey_600_36dp);
        myIcon.setColorFilter(MyMiscUtil.getColorWithAlpha("#000000", 87), PorterDuff.Mode.SRC_ATOP);
        viewHolder.iv_cancel_button.setImageDrawable(myIcon);

        viewHolder.rl_cancel_button_container.setClickable(true);
        // selectableItemBackground gives the container touch feedback; on versions below Honeycomb
        // it keeps its layout background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            viewHolder.rl_cancel_button_container.setBackgroundResource(outValue.resourceId);
        }
        // The listener captures this bind's booking and booth, and each bind replaces it, so a
        // recycled row always cancels the booking it currently shows.
        viewHolder.rl_cancel_button_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only "Yes" sends the request; "No" does nothing more and the dialog
                        // closes.
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                userBookingListFragment._sendCancelBookingRequest(booking.getId());
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                // getActivity() must be non-null when the button is tapped, so the fragment has to
                // be attached.
                AlertDialog.Builder builder = new AlertDialog.Builder(userBookingListFragment.getActivity());
                builder.setMessage("Are you sure you want to cancel your current booking with " + booth.getName() + "?")
                        .setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });
    }

    /**
     * Holds the row's views, which ButterKnife binds by id. Name, position and note typefaces are
     * set once here, and the note typeface is set again in onBindViewHolder.
     */
    public static class BookingItemViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.rl_container) RelativeLayout rl_container;
        @InjectView(R.id.tv_name) TextView tv_name;
        @InjectView(R.id.tv_position) TextView tv_position;
        @InjectView(R.id.cv_main) CardView cv_main;
        @InjectView(R.id.tv_notes) TextView tv_notes;
        @InjectView(R.id.iv_cancel_button) ImageView iv_cancel_button;
        @InjectView(R.id.rl_cancel_button_container) RelativeLayout rl_cancel_button_container;

        public BookingItemViewHolder(View rootView) {
            super(rootView);

            // This must run before any field is used; until then every field is null.
            ButterKnife.inject(this, rootView);
            // Setup views.

            Typeface tf_name = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface tf_position = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

            tv_name.setTypeface(tf_name);
            tv_position.setTypeface(tf_position);
            tv_notes.setTypeface(tf_position);
        }
    }
}
