/*
 * Shows the items of a floor plan object as a scrolling list. Each row gets a name, a short
 * description and an optional icon loaded from a URL, and tapping a row hands its item to the list
 * fragment. The first time each position appears, its row slides up after a staggered delay; this
 * continues until stopAssigningAnimations is called. Detaching a row clears its animation.
 * setFloorPlanItemListFragment must be called before any row is tapped, because the click listener
 * calls that fragment directly.
 */
package io.bridarel.preview.project.module.floorplan;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

public class FloorPlanItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    FloorPlanObject floorPlanObject;
    Fragment fragment;
    private FloorPlanItemListFragment floorPlanItemListFragment;
    /**
     * Animations start enabled, and no shown method turns them back on once
     * stopAssigningAnimations has cleared this flag.
     */
    Boolean assignAnimations = true;


    public void setFloorPlanItemListFragment(FloorPlanItemListFragment floorPlanItemListFragment) {
        this.floorPlanItemListFragment = floorPlanItemListFragment;
    }

    public FloorPlanItemListAdapter(FloorPlanObject floorPlanObject, Fragment fragment) {
        this.floorPlanObject = floorPlanObject;
        this.fragment = fragment;
    }


    @Override
    public int getItemCount() {
        // The count is read from the items list on every call, so the adapter never caches its
        // size.
        return floorPlanObject.getItems().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.misc_row_floor_plan_item_list, parent, false);
        return new FloorPlanItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

        //Get current floor plan item
        final FloorPlanItem floorPlanItem = floorPlanObject.getItems().get(position);

        FloorPlanItemViewHolder viewHolder = (FloorPlanItemViewHolder) baseHolder;
        //Set data
        viewHolder.tv_name.setText(floorPlanItem.getName());
        viewHolder.tv_short_description.setText(floorPlanItem.getShortDescription());

        // An empty icon string hides the image with GONE so the text can take its space. Both
        // branches set the visibility because recycled holders keep the previous row's state.
        if (!floorPlanItem.getIcon().isEmpty()) {
            viewHolder.iv_image.setVisibility(View.VISIBLE);
            //Use MyImageParser to load url
            MyImageParser.urlToImageView(floorPlanItem.getIcon(), viewHolder.iv_image);
        } else {
            viewHolder.iv_image.setVisibility(View.GONE);
        }

        // The listener captures this row's final item, so a recycled holder always reports the
        // item it was last bound to.
        viewHolder.rl_floor_plan_item_row_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floorPlanItemListFragment.floorPlanItemSelected(floorPlanItem);
            }
        });

        //Add animation
        if (assignAnimations) setAnimation(viewHolder.rl_floor_plan_item_row_container, position);

    }

    /**
     * This is the highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;

    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Only positions beyond those already animated slide in, so scrolling back up shows
        // earlier rows without replaying the animation.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_slide_up);

            // The delay grows by 100 ms per absolute position, so position 3 waits 300 ms and rows
            // far down the list wait proportionally longer.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());

            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        FloorPlanItemViewHolder myHolder = (FloorPlanItemViewHolder) holder;
        // This stops any running animation, so the row is not reused partway through one.
        myHolder.rl_floor_plan_item_row_container.clearAnimation();
    }


    /**
     * The holder looks up its views and applies the typefaces and colours once, at creation, so
     * binding only has to set data.
     */
    public static class FloorPlanItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_floor_plan_item_row_container;
        ImageView iv_image;
        TextView tv_name;
        TextView tv_short_description;

        public FloorPlanItemViewHolder(View rootView) {
            super(rootView);

            rl_floor_plan_item_row_container = (RelativeLayout) rootView.findViewById(R.id.rl_floor_plan_item_row_container);
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_short_description = (TextView) rootView.findViewById(R.id.tv_short_description);
            iv_image = (ImageView) rootView.findViewById(R.id.iv_image);

            //Set theme
            Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface tf_bold = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
            tv_name.setTypeface(tf_bold);
            tv_short_description.setTypeface(tf_medium);
            // The name uses black with alpha value 87 and the description uses alpha value 54,
            // each built into a colour string by getColorStringWithAlpha.
            tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
            tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));

        }

    }


}
