/*
 * Shows a booth's booking queue as cards in a RecyclerView, and each row's look depends on the
 * booking's status and on whether the signed-in user made it. The signed-in user's own active
 * booking gets a cancel button. That button opens a Yes/No dialog, and Yes calls the activity's
 * _sendCancelBookingRequest with the booking id. In manager mode every row also shows notify,
 * success and no-show buttons, which call the activity's setBookingStatus with 4, 1 or 3. Rows
 * slide up the first time each new position is bound, until stopAssigningAnimations is called.
 */
package io.bridarel.preview.project.module.booking.newbooking;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.preview.model.ProfileModel;
import io.bridarel.preview.project.module.booking.BookingBooth;
import io.bridarel.preview.project.module.booking.BookingObject;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;
import java.util.List;

public class BookingAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Holds the caller's list itself, not a copy, so changes made by the caller or through
     * getBookings show up on the next bind.
     */
    ArrayList<BookingObject> bookings;
    BookingBoothActivity bookingBoothActivity;
    BookingBooth booth;

    ProfileSystem profileSystem;

    RecyclerView recyclerView;

    /**
     * Read on every bind, so changing it only affects rows that are bound afterwards.
     */
    private boolean managerMode=false;

    Boolean assignAnimations=true;
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on the first bind.
     */
    private int lastPosition=-1;

    public BookingAdapter(final List<BookingObject> data, final BookingBoothActivity bookingBoothActivity,
                          RecyclerView recyclerView, BookingBooth bookingBooth)
    {
        // The raw cast requires data to be an ArrayList at runtime; any other List implementation
        // throws ClassCastException here.
        bookings = (ArrayList)data;
        this.bookingBoothActivity=bookingBoothActivity;
        this.recyclerView=recyclerView;
        this.booth=bookingBooth;

        // Fetched once and then used on every bind to turn a booking's user profile into a display
        // name.
        profileSystem= MyMemory.getProjectContainerCore().getProfileSystem();
    }

    public boolean isManagerMode()
    {
        return managerMode;
    }

    public void setManagerMode(boolean managerMode)
    {
        this.managerMode = managerMode;
    }

    public ArrayList<BookingObject> getBookings()
    {
        return bookings;
    }

    /**
     * Swaps the reference without notifying the RecyclerView, so rows change only after a notify
     * call or a rebind.
     */
    public void setBookings(ArrayList<BookingObject> bookings)
    {
        this.bookings = bookings;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position)
    {
        final BookingObject booking = bookings.get(position);
        final BookingItemViewHolder viewHolder = (BookingItemViewHolder)baseHolder;
        // One-based queue number: for example, adapter position 0 is shown as "1".
        final int linePosition=position+1;

        viewHolder.tv_name.setText(ProfileModel.getName(booking.getUser().getProfileObject(),profileSystem));
        viewHolder.tv_position.setText(Integer.toString(linePosition));

        // Holders are recycled, so the note and the cancel button are hidden first. Each branch
        // below shows them again only when it needs them.
        viewHolder.tv_notes.setVisibility(View.GONE);
        viewHolder.rl_cancel_button_container.setVisibility(View.GONE);

        // Status 0 has no case here. Its note text is written later, and only for the user's own
        // booking.
        switch(booking.getStatus())
        {
            case 1:
                viewHolder.tv_notes.setText("This booking has already happened.");
                break;

            case 2:
                viewHolder.tv_notes.setText("This booking was cancelled.");
                break;

            case 3:
                viewHolder.tv_notes.setText("This booking was a no show.");
                break;

            case 4:
                viewHolder.tv_notes.setText("This booking has been called!");
                break;
        }

        // The regular typeface is set again on every bind because the own-called branch switches
        // the note to bold, and a recycled holder would otherwise keep it.
        Typeface tf_content = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
        viewHolder.tv_notes.setTypeface(tf_content);

        // Status 0 is an active booking, status 4 a booking that has been called
        if(booking.getStatus()!=0 && booking.getStatus()!=4)
        {
            // Every status other than 0 and 4 lands here, including values that have no note text.
            // The queue number is blanked and the card is greyed out.
            viewHolder.tv_notes.setVisibility(View.VISIBLE);
            viewHolder.tv_position.setText("");

            viewHolder.tv_name.setTextColor(MyMiscUtil.getColorWithAlpha("#FFFFFF", 87));
            viewHolder.tv_notes.setTextColor(MyMiscUtil.getColorWithAlpha("#FFFFFF", 54));
            viewHolder.cv_main.setCardBackgroundColor(Color.parseColor("#bdc3c7"));
        }
        else
        {
            // Ownership check: the booking's pcuId is compared with the signed-in user's id to
            // decide between the booth-colored or yellow card and the plain white card.
            if(booking.getPcuId()==MyMemory.getAuthenticatedUser().getUserObject().getId())
            {
                if(booking.getStatus()==0)
                {
                    viewHolder.tv_name.setTextColor(MyMiscUtil.getColorWithAlpha(booth.getTextColor(), 87));
                    viewHolder.tv_position.setTextColor(MyMiscUtil.getColorWithAlpha(booth.getTextColor(),54));
                    viewHolder.tv_notes.setTextColor(MyMiscUtil.getColorWithAlpha(booth.getTextColor(),24));
                    viewHolder.cv_main.setCardBackgroundColor(Color.parseColor(booth.getBgColor()));

                    // Appends to the name already set above, so the suffix appears once per bind
                    // and does not pile up across recycles.
                    viewHolder.tv_name.setText(viewHolder.tv_name.getText().toString() + " (You)");

                    // The text is "You are " plus MyMiscUtil.getOrdinal of the same one-based
                    // number shown in tv_position.
                    viewHolder.tv_notes.setText("You are " + MyMiscUtil.getOrdinal(linePosition) + " in the line");
                    viewHolder.tv_notes.setVisibility(View.VISIBLE);

                    // The cancel container becomes visible only in this branch; every other row
                    // keeps it hidden after the reset above.
                    viewHolder.rl_cancel_button_container.setVisibility(View.VISIBLE);
                    Drawable myIcon = BaseApplication.getAppContext().getResources().getDrawable(R.drawable.ic_delete_grey_600_36dp);
                    // Tints the delete icon with the booth text color so it matches the name text
                    // on the booth-colored card.
                    myIcon.setColorFilter(MyMiscUtil.getColorWithAlpha(booth.getTextColor(), 87), PorterDuff.Mode.SRC_ATOP);
                    viewHolder.iv_cancel_button.setImageDrawable(myIcon);

                    // Resolves the theme's selectableItemBackground so the container shows touch
                    // feedback. The attribute is only looked up on API 11 and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        TypedValue outValue = new TypedValue();
                        BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                        viewHolder.rl_cancel_button_container.setBackgroundResource(outValue.resourceId);
                    }
                }
                else if(booking.getStatus()==4)
                {
                    // The user's own called booking gets a yellow card with a bold, black note.
                    viewHolder.cv_main.setCardBackgroundColor(Color.parseColor("#f1c40f"));
                    viewHolder.tv_name.setTextColor(MyMiscUtil.getColorWithAlpha("#000000",54));
                    viewHolder.tv_position.setTextColor(MyMiscUtil.getColorWithAlpha("#000000",54));
                    viewHolder.tv_notes.setTextColor(Color.BLACK);

                    Typeface tf_bold = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_BOLD);
                    viewHolder.tv_notes.setTypeface(tf_bold);

                    viewHolder.tv_name.setText(viewHolder.tv_name.getText().toString() + " (You)");

                    viewHolder.tv_notes.setText("You have been called! Go to the appropriate booth immediately!");
                    viewHolder.tv_notes.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // Other users' bookings use a white card. Only status 4 shows a note; status 0
                // leaves the note hidden.
                viewHolder.tv_name.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 87));
                viewHolder.tv_position.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 54));
                viewHolder.cv_main.setCardBackgroundColor(Color.WHITE);

                if (booking.getStatus() == 4)
                {
                    viewHolder.tv_notes.setVisibility(View.VISIBLE);
                    viewHolder.tv_notes.setText("This booking has been called!");
                    viewHolder.tv_notes.setTextColor(MyMiscUtil.getColorWithAlpha("#000000",24));
                }
            }
        }

        // Set again on every bind, replacing the previous listener. The click therefore always
        // refers to the booking bound most recently, even on a recycled row.
        viewHolder.rl_cancel_button_container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        switch (which)
                        {
                            // Only Yes sends the cancel request, using this row's booking id; No
                            // just lets the dialog close.
                            case DialogInterface.BUTTON_POSITIVE:
                                bookingBoothActivity._sendCancelBookingRequest(booking.getId());
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                // The dialog is built with the activity as its context rather than the application
                // context held by BaseApplication.
                AlertDialog.Builder builder = new AlertDialog.Builder(bookingBoothActivity);
                builder.setMessage("Are you sure you want to cancel your current booking with " + booth.getName() + "?")
                        .setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener)
                        .show();
            }
        });

        if(this.managerMode)
        {
            // The manager button labels use the booth's background color, which must be a string
            // that Color.parseColor accepts.
            viewHolder.tv_notify.setTextColor(Color.parseColor(booth.getBgColor()));
            viewHolder.tv_success.setTextColor(Color.parseColor(booth.getBgColor()));
            viewHolder.tv_no_show.setTextColor(Color.parseColor(booth.getBgColor()));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                TypedValue outValue = new TypedValue();
                BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                viewHolder.rl_notify_container.setBackgroundResource(outValue.resourceId);
                viewHolder.rl_success_container.setBackgroundResource(outValue.resourceId);
                viewHolder.rl_no_show_container.setBackgroundResource(outValue.resourceId);
            }

            viewHolder.tv_notify.setText("NOTIFY");
            viewHolder.tv_success.setText("SUCCESS");
            viewHolder.tv_no_show.setText("NO SHOW");

            viewHolder.ll_manager_buttons.setVisibility(View.VISIBLE);

            // A single listener serves all three buttons and maps the clicked view's id to a
            // status: notify gives 4, success gives 1 and no show gives 3. The status stays 0 only
            // if the id matches none of them.
            View.OnClickListener onClickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int status= 0;

                    if(v.getId()==viewHolder.rl_notify_container.getId())
                        status= 4;
                    else if(v.getId()==viewHolder.rl_success_container.getId())
                        status= 1;
                    else if(v.getId()==viewHolder.rl_no_show_container.getId())
                        status= 3;

                    // The activity receives the new status; this adapter does not change the
                    // booking or redraw the row itself.
                    bookingBoothActivity.setBookingStatus(booking.getId(), status);
                }
            };

            viewHolder.rl_notify_container.setOnClickListener(onClickListener);
            viewHolder.rl_success_container.setOnClickListener(onClickListener);
            viewHolder.rl_no_show_container.setOnClickListener(onClickListener);

        }
        else
            viewHolder.ll_manager_buttons.setVisibility(View.GONE);

        // Once stopAssigningAnimations has run, no row animates again, because nothing sets the
        // flag back to true.
        if(assignAnimations)
        {
            setAnimation(viewHolder.rl_container, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // The layout is inflated with attachToRoot false because the RecyclerView attaches the row
        // itself.
        return new BookingItemViewHolder(LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.misc_booking_list_item, viewGroup, false));
    }

    @Override
    public int getItemCount()
    {
        return bookings.size();
    }

    /**
     * One-way switch; the adapter has no method to turn animations back on.
     */
    public void stopAssigningAnimations()
    {
        assignAnimations=false;
    }

    private void setAnimation(View viewToAnimate, int position)
    {
        // Only positions beyond the last animated one slide in, so scrolling back up or rebinding
        // a row does not replay the animation.
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(BaseApplication.getAppContext(), R.anim.anim_slide_up);
            // The delay grows with position: position 3 waits 300 ms, and position 20 shown for
            // the first time waits 2000 ms.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Holds the row's views. Its fields are filled by ButterKnife when the holder is created in
     * onCreateViewHolder.
     */
    public static class BookingItemViewHolder extends RecyclerView.ViewHolder
    {

        @InjectView(R.id.rl_container)
        RelativeLayout rl_container;

        @InjectView(R.id.tv_name)
        TextView tv_name;

        @InjectView(R.id.tv_position)
        TextView tv_position;

        @InjectView(R.id.cv_main)
        CardView cv_main;

        @InjectView(R.id.tv_notes)
        TextView tv_notes;

        @InjectView(R.id.iv_cancel_button)
        ImageView iv_cancel_button;

        @InjectView(R.id.rl_cancel_button_container)
        RelativeLayout rl_cancel_button_container;

        @InjectView(R.id.ll_manager_buttons)
        LinearLayout ll_manager_buttons;

        @InjectView(R.id.rl_notify_container)
        RelativeLayout rl_notify_container;

        @InjectView(R.id.rl_success_container)
        RelativeLayout rl_success_container;

        @InjectView(R.id.rl_no_show_container)
        RelativeLayout rl_no_show_container;

        @InjectView(R.id.tv_notify)
        TextView tv_notify;

        @InjectView(R.id.tv_success)
        TextView tv_success;

        @InjectView(R.id.tv_no_show)
        TextView tv_no_show;

        public BookingItemViewHolder(View rootView)
        {
            super(rootView);

            // Must run before the typeface calls below, because those fields are null until the
            // injection assigns them.
            ButterKnife.inject(this, rootView);

            // The medium typeface goes to the name and the three manager labels; the regular one
            // goes to the position and the notes.
            Typeface tf_name = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface tf_position = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

            tv_name.setTypeface(tf_name);
            tv_position.setTypeface(tf_position);
            tv_notes.setTypeface(tf_position);

            tv_notify.setTypeface(tf_name);
            tv_success.setTypeface(tf_name);
            tv_no_show.setTypeface(tf_name);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
        // Clears any slide-up still running on a row that leaves the screen, so the animation does
        // not carry over when the view is reused.
        super.onViewDetachedFromWindow(holder);
        if(holder instanceof BookingItemViewHolder)
        {
            BookingItemViewHolder myHolder=(BookingItemViewHolder)holder;
            myHolder.rl_container.clearAnimation();
        }
    }
}
