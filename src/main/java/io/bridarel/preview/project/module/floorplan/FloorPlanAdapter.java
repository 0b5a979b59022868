/*
 * Lists the floor plans of a FloorPlanContainer as cards in a RecyclerView, one per plan in
 * container order, each showing the name, short description and an optional background image.
 * Tapping a card converts that FloorPlanObject to a Gson string and starts FloorPlanActivity with
 * it as an extra. Cards slide up with a staggered start the first time each new position is bound,
 * until stopAssigningAnimations is called, and an unfinished animation is cleared when a card
 * leaves the window.
 */
package io.bridarel.preview.project.module.floorplan;

import android.content.Intent;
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

import com.google.gson.Gson;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

/**
 * The list of floor plans of a floor plan module; a tap opens the plan in FloorPlanActivity.
 */
public class FloorPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    FloorPlanContainer floorPlanContainer;
    Fragment fragment;
    Boolean assignAnimations = true;
    /**
     * Highest position animated so far; the starting value of -1 means that position 0 is animated
     * on its first bind.
     */
    private int lastPosition = -1;

    public FloorPlanAdapter(FloorPlanContainer floorPlanContainer, Fragment fragment) {
        this.floorPlanContainer = floorPlanContainer;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the container's list, which therefore has to be non-null
        // whenever the RecyclerView asks for it.
        return floorPlanContainer.getFloorPlans().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.misc_row_floor_plan, parent, false);
        return new FloorPlanViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

        //Get current floor plan
        final FloorPlanObject floorPlanObject = floorPlanContainer.getFloorPlans().get(position);

        // Only one view type is ever created, so every holder here is a FloorPlanViewHolder.
        FloorPlanViewHolder viewHolder = (FloorPlanViewHolder) baseHolder;
        //Set data
        viewHolder.tv_name.setText(floorPlanObject.getName());
        viewHolder.tv_short_description.setText(floorPlanObject.getShortDescription());

        // An empty image string hides the image view, so the card shows only text; getBgImage must
        // return a non-null string for this check to work.
        if (!floorPlanObject.getBgImage().isEmpty()) {
            viewHolder.iv_image.setVisibility(View.VISIBLE);
            //Use MyImageParser to load url
            MyImageParser.urlToImageView(floorPlanObject.getBgImage(), viewHolder.iv_image);
        } else {
            viewHolder.iv_image.setVisibility(View.GONE);
        }

        // The listener captures the plan bound to this card; a recycled holder gets a new listener
        // on its next bind, so a tap opens the plan that is currently shown.
        viewHolder.rl_floor_plan_row_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open the floor plan, passing it as a Gson string like the fragments of FloorPlanActivity
                Intent i = new Intent(fragment.getActivity(), FloorPlanActivity.class);
                // FloorPlanActivity reads the same "floorPlanObjectString" key and parses it back,
                // so it works on its own copy of the plan.
                String floorPlanObjectString = new Gson().toJson(floorPlanObject, FloorPlanObject.class);
                i.putExtra("floorPlanObjectString", floorPlanObjectString);
                fragment.getActivity().startActivity(i);
            }
        });

        //Add animation
        if (assignAnimations) setAnimation(viewHolder.rl_floor_plan_row_container, position);

    }

    /**
     * After this call onBindViewHolder starts no more animations; lastPosition keeps its value.
     */
    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Only positions beyond the highest one animated so far slide in, so scrolling back up
        // does not replay the animation.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_slide_up);

            // Each position starts 100 ms after the one before it: position 0 starts at once and
            // position 3 after 300 ms, so a card bound far down the list waits position times 100
            // ms.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());

            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        FloorPlanViewHolder myHolder = (FloorPlanViewHolder) holder;
        // Stops an unfinished slide-up, so a reused card is not left partway through the animation
        // when it is bound again.
        myHolder.rl_floor_plan_row_container.clearAnimation();
    }


    /**
     * Finds the card's views once per holder and styles them; the typefaces and colors are the
     * same for every row, so they are set here rather than on every bind.
     */
    public static class FloorPlanViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_floor_plan_row_container;
        ImageView iv_image;
        TextView tv_name;
        TextView tv_short_description;

        public FloorPlanViewHolder(View rootView) {
            super(rootView);

            rl_floor_plan_row_container = (RelativeLayout) rootView.findViewById(R.id.rl_floor_plan_row_container);
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_short_description = (TextView) rootView.findViewById(R.id.tv_short_description);
            iv_image = (ImageView) rootView.findViewById(R.id.iv_image);

            //Set theme
            Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface tf_bold = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
            tv_name.setTypeface(tf_bold);
            tv_short_description.setTypeface(tf_medium);
            // Both texts are black, with different alpha values for the name and the description,
            // built by MyMiscUtil.getColorStringWithAlpha.
            tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
            tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));

        }

    }

}
