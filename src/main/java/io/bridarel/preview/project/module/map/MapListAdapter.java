/*
 * Fills a RecyclerView with the map items of a MapObject. Each row shows a name, a short
 * description and an optional image. Tapping a row serializes the item and the whole MapObject to
 * JSON with Jackson and opens MapItemActivity with both strings as extras. Rows slide up the first
 * time a higher position is bound, with a delay that grows with position, until
 * stopAssigningAnimations is called. A row's animation is cleared when it leaves the window.
 */
package io.bridarel.preview.project.module.map;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

public class MapListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Fragment fragment;
    MapObject mapObject;
    Boolean assignAnimations = true;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    // Provide suitable constructor
    public MapListAdapter(MapObject mapObject, Fragment fragment) {
        this.mapObject = mapObject;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return mapObject.getMapItems().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_row_map_list, parent, false);
        return new MapViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // Get the map item at the position
        final MapItem mapItem = mapObject.getMapItems().get(position);

        // Bind the holder
        MapViewHolder viewHolder = (MapViewHolder) baseHolder;

        // Assign the values
        viewHolder.tv_name.setText(mapItem.getName());
        viewHolder.tv_short_description.setText(mapItem.getShortDescription());
        // Holders are recycled, so visibility is set on both branches; otherwise a row without an
        // image could keep a reused view's picture. GONE also lets the text take the freed space.
        if (!mapItem.getImageUrl().isEmpty()) {
            viewHolder.iv_image.setVisibility(View.VISIBLE);

            // Load the image
            MyImageParser.urlToImageView(mapItem.getImageUrl(), viewHolder.iv_image);
        } else {
            viewHolder.iv_image.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so that a recycled row opens the item now bound
        // to it, captured through the final mapItem.
        viewHolder.rl_map_list_row_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set up intent
                Intent i = new Intent(fragment.getActivity(), MapItemActivity.class);
                // The activity is started from the fragment's activity with FLAG_ACTIVITY_NEW_TASK
                // added.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Create object writer
                try {
                    ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();

                    // Serialize the item
                    String mapItemString = ow.writeValueAsString(mapItem);
                    i.putExtra("mapItemString", mapItemString);

                    // Pass the whole thing
                    String mapObjectString = ow.writeValueAsString(mapObject);
                    i.putExtra("mapObjectString", mapObjectString);
                } catch (Exception e) {
                    // On a serialization error the failure is only logged, and the activity still
                    // starts without any extra not yet added.
                    Log.e("JSON Error MapItem", e.toString());
                }

                // Start activity
                fragment.getActivity().startActivity(i);
            }
        });

        if (assignAnimations) {
            setAnimation(viewHolder.rl_map_list_row_container, position);
        }
    }

    /**
     * Once called, later binds skip animation; nothing in this class sets the flag back to true.
     */
    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_slide_up);
            // The delay is 100 ms per position, so position 4 waits 400 ms, which staggers the
            // first screen of rows.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // The cast holds because onCreateViewHolder creates only MapViewHolder instances.
        MapViewHolder myHolder = (MapViewHolder) holder;

        // Stop any existing animations
        myHolder.rl_map_list_row_container.clearAnimation();
    }

    // Provide a reference to the views for each data item
    public static class MapViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_map_list_row_container;
        TextView tv_name;
        TextView tv_short_description;
        ImageView iv_image;

        /**
         * Views are looked up and typefaces and colours set once per holder, not on every bind.
         */
        public MapViewHolder(View rootView) {
            super(rootView);

            // Initialize the views
            rl_map_list_row_container = (RelativeLayout) rootView.findViewById(R.id.rl_map_list_row_container);
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_short_description = (TextView) rootView.findViewById(R.id.tv_short_description);
            iv_image = (ImageView) rootView.findViewById(R.id.iv_image);

            // Set the typefaces
            Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface tf_bold = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);

            tv_name.setTypeface(tf_bold);
            tv_short_description.setTypeface(tf_medium);

            // Set the colors
            tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
            tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));
        }
    }
}
