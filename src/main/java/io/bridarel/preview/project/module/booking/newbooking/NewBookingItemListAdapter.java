/*
 * Shows a list of booking booths, one row per booth, and opens a booth's detail screen when its
 * row is tapped. The fragment that creates the adapter passes in the booth list, the booking
 * system and itself. onCreateViewHolder inflates a row, and the view holder binds and styles that
 * row's widgets once. onBindViewHolder then fills the widgets from the booth at that position on
 * every bind. A tap serialises the booth and the booking system to JSON and starts
 * BookingBoothActivity through the fragment's activity, so the fragment must still be attached
 * when the row is tapped.
 */
package io.bridarel.preview.project.module.booking.newbooking;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.booking.BookingBooth;
import io.bridarel.preview.project.module.booking.BookingSystem;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class NewBookingItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter keeps the caller's list by reference, and both the item count and each bind read
     * it directly. A caller that changes the list must therefore notify the adapter.
     */
    ArrayList<BookingBooth> booths;
    BookingSystem bookingSystem;
    /**
     * Used only to reach the hosting activity when a row is tapped.
     */
    Fragment fragment;

    public NewBookingItemListAdapter(ArrayList<BookingBooth> booths, BookingSystem bookingSystem, Fragment fragment) {
        this.booths = booths;
        this.bookingSystem = bookingSystem;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return booths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_booth_list_item, parent, false);
        return new BoothItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        final BookingBooth booth = booths.get(position);
        // The cast holds because onCreateViewHolder creates no other kind of holder.
        BoothItemViewHolder viewHolder = (BoothItemViewHolder) baseHolder;

        // Set strings
        viewHolder.tv_name.setText(booth.getName());
        viewHolder.tv_short_description.setText(booth.getDescription());

        // Set image
        if (!booth.getIcon().isEmpty()) {
            viewHolder.iv_image.setVisibility(View.VISIBLE);
            MyImageParser.urlToImageView(booth.getIcon(), viewHolder.iv_image);
        } else {
            viewHolder.iv_image.setVisibility(View.GONE);
        }

        // A fresh listener is set on each bind so that a tap uses the booth at the current
        // position, replacing the listener left by the holder's previous booth.
        viewHolder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picked a booth, go to booth page.
                Gson gson = new Gson();
                Intent i = new Intent(BaseApplication.getAppContext(), BookingBoothActivity.class);
                // Both objects travel as JSON strings under these keys, so whatever reads them
                // must use the same names.
                i.putExtra("boothJson", gson.toJson(booth));
                i.putExtra("bookingSystemJson", gson.toJson(bookingSystem));
                fragment.getActivity().startActivity(i);
            }
        });

        // The queue up to the right.
        Drawable myIcon = BaseApplication.getAppContext().getResources().getDrawable(R.drawable.ic_people_black_36dp);
        myIcon.setColorFilter(Color.parseColor("#27ae60"), PorterDuff.Mode.SRC_ATOP);
        viewHolder.iv_queue_indicator.setImageDrawable(myIcon);
        // The queue count is shown as plain digits; for example, 3 people waiting shows "3".
        viewHolder.tv_queue_indicator.setText(Integer.toString(booth.getNumberInQueue()));
        // -1 means the user is not in this booth's queue, and that hides the line. Both branches
        // set visibility because a recycled holder keeps the previous booth's state.
        if (booth.getUserPositionInQueue() != -1) {
            viewHolder.tv_user_position_in_queue.setVisibility(View.VISIBLE);
            viewHolder.tv_user_position_in_queue.setText("You are " + MyMiscUtil.getOrdinal(booth.getUserPositionInQueue()) + " in this line.");
        } else {
            viewHolder.tv_user_position_in_queue.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the widgets of one row. The fonts, colours and queue visibility set in the constructor
     * are the same for every booth, so they are applied once per holder rather than on each bind.
     */
    public static class BoothItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_container)
        RelativeLayout rl_container;
        @InjectView(R.id.tv_name)
        TextView tv_name;
        @InjectView(R.id.tv_short_description)
        TextView tv_short_description;
        @InjectView(R.id.iv_image)
        ImageView iv_image;
        @InjectView(R.id.ll_queue_indicator)
        LinearLayout ll_queue_indicator;
        @InjectView(R.id.tv_queue_indicator)
        TextView tv_queue_indicator;
        @InjectView(R.id.iv_queue_indicator)
        ImageView iv_queue_indicator;
        @InjectView(R.id.tv_user_position_in_queue)
        TextView tv_user_position_in_queue;

        public BoothItemViewHolder(View rootView) {
            super(rootView);
            // Must come before the styling below, since it fills the fields those calls use.
            ButterKnife.inject(this, rootView);

            Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface tf_bold = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);

            tv_name.setTypeface(tf_bold);
            tv_short_description.setTypeface(tf_medium);
            tv_queue_indicator.setTypeface(tf_bold);
            tv_user_position_in_queue.setTypeface(tf_medium);


            // The second argument differs per widget: 87 for the name and the queue count, 54 for
            // the description and 24 for the queue-position line. The string returned must be in a
            // form that Color.parseColor accepts.
            tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
            tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));
            tv_queue_indicator.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#27ae60", 87)));
            tv_user_position_in_queue.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 24)));
            
            // The queue block is shown for every row, whatever the booth's queue count.
            ll_queue_indicator.setVisibility(View.VISIBLE);

        }

    }
}
