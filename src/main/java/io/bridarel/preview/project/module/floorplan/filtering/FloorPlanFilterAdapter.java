package io.bridarel.preview.project.module.floorplan.filtering;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.floorplan.FloorPlanActivity;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;

/**
 * Adapter to display all floorplan filter.
 */
public class FloorPlanFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Class vars
    private FloorPlanFilterCategory floorPlanFilterCategory;
    /**
     * While true, every bind may fade its row in; stopAssigningAnimations turns it off and nothing
     * here turns it back on.
     */
    Boolean assignAnimations = true;
    /**
     * Starts at -1 so position 0 is animated on the first bind.
     */
    private int lastPosition = -1;
    private FloorPlanActivity floorPlanActivity;

    /**
     * Constructor.
     * @param floorPlanFilterCategory the floorPlanFilterCategory containing the filters to display.
     */
    public FloorPlanFilterAdapter(FloorPlanFilterCategory floorPlanFilterCategory, FloorPlanActivity floorPlanActivity) {

        // Init
        this.floorPlanFilterCategory = floorPlanFilterCategory;
        this.floorPlanActivity = floorPlanActivity;

    }

    /**
     * Returns the number of elements.
     * @return an int containing the number of elements.
     */
    @Override
    public int getItemCount() {
        // The count and the lookup in onBindViewHolder read the same filter list, so it must not
        // change without notifying the adapter.
        return floorPlanFilterCategory.getFilters().size();
    }

    /**
     * Returns the viewholder. Get the view from the layout xml.
     * @param parent ViewGroup
     * @param viewType int
     * @return ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_floor_plan_filter_checkbox, parent, false);
        return new ViewHolder(rootView);

    }

    /**
     * Checks if a particular filter is currently checked.
     * @param floorPlanFilter
     * @return
     */
    private Boolean isFilterChecked(FloorPlanFilter floorPlanFilter) {

        Boolean isFilterChecked = false;
        // Filters are matched by id, not by object, so a different instance with the same id still
        // counts as checked.
        ArrayList<FloorPlanFilter> currentlyCheckedFilters = floorPlanActivity.currentlyCheckedFilters;
        for (FloorPlanFilter _floorPlanFilter : currentlyCheckedFilters) {
            if (floorPlanFilter.getId() == _floorPlanFilter.getId()) {
                isFilterChecked = true;
                break;
            }
        }

        return isFilterChecked;

    }

    /**
     * Removes a particular filter from the checked filters list.
     * @param floorPlanFilter
     */
    private void removeFilter(FloorPlanFilter floorPlanFilter) {

        ArrayList<FloorPlanFilter> currentlyCheckedFilters = floorPlanActivity.currentlyCheckedFilters;
        // Stops after the first match, so only one entry per id is removed; onClick never adds a
        // second.
        for (FloorPlanFilter _floorPlanFilter : currentlyCheckedFilters) {
            if (floorPlanFilter.getId() == _floorPlanFilter.getId()) {
                // The break below is required: removing from an ArrayList and then continuing the
                // for-each throws ConcurrentModificationException.
                currentlyCheckedFilters.remove(_floorPlanFilter);
                break;
            }
        }

    }

    /**
     * Binds data to the viewholder.
     * @param baseHolder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

        final FloorPlanFilter floorPlanFilter = floorPlanFilterCategory.getFilters().get(position);
        final ViewHolder viewHolder = (ViewHolder) baseHolder;
        // This is the activity's own list, so adding or removing here changes its selection
        // directly.
        final ArrayList<FloorPlanFilter> currentlyCheckedFilters = floorPlanActivity.currentlyCheckedFilters;

        // Name
        viewHolder.tv_filter.setText(floorPlanFilter.getName());

        // Is the filter currently checked?
        viewHolder.cb_checkbox.setChecked(isFilterChecked(floorPlanFilter));

        // Make it clickable
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled, so isChecked reports
                // the new state.
                if (viewHolder.cb_checkbox.isChecked()) {
                    // Keeps the shared list free of duplicate ids when the box is checked again.
                    if (!isFilterChecked(floorPlanFilter)) {
                        currentlyCheckedFilters.add(floorPlanFilter);
                    }
                } else {
                    removeFilter(floorPlanFilter);
                }
            }
        };
        // Set on every bind so a recycled holder edits the filter now bound, not the one it showed
        // before.
        viewHolder.cb_checkbox.setOnClickListener(onClickListener);
        viewHolder.tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick toggles the box and then runs its listener, so tapping the label
                // updates the list the same way a tap on the box does.
                viewHolder.cb_checkbox.performClick();
            }
        });

        // Set the animation
        if (assignAnimations) {
            setAnimation(viewHolder.rl_container, position);
        }

    }

    /**
     * Stops adding the animations.
     */
    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    /**
     * Sets the animation.
     * @param viewToAnimate
     * @param position
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(BaseApplication.getAppContext(), R.anim.anim_fade_in);
            // The delay grows 100 ms per position: row 3 starts after 300 ms, row 20 after 2000
            // ms.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            // Rows scrolled back into view sit at or below lastPosition and are not animated
            // again.
            lastPosition = position;
        }
    }

    /**
     * Called when a view created by this adapter has been detached from its window.
     * Clears the animation of the detached view.
     * @param holder
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ViewHolder myHolder = (ViewHolder) holder;
        // Clears a pending or half-run fade so the recycled view does not carry it into its next
        // bind.
        myHolder.rl_container.clearAnimation();
    }

    // View holder for the adapter
    public static class ViewHolder extends RecyclerView.ViewHolder {

        // Views
        RelativeLayout rl_container;
        TextView tv_filter;
        CheckBox cb_checkbox;

        public ViewHolder(View rootView) {

            // Init
            super(rootView);

            // Views
            rl_container = (RelativeLayout) rootView.findViewById(R.id.rl_container);
            tv_filter = (TextView) rootView.findViewById(R.id.tv_filter);
            cb_checkbox = (CheckBox) rootView.findViewById(R.id.cb_checkbox);

            // Typefaces
            Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

            // Set typefaces
            tv_filter.setTypeface(tf_regular);

            // Theming
            tv_filter.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));

        }

    }

}
