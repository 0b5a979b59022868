/*
 * Renders the filters of one category as rows with a text label and a checkbox. It keeps the
 * owning fragment's shared currentlyCheckedFilters list in step with those checkboxes. Each row's
 * checked state is worked out on bind by matching filter ids against that list, so the state
 * survives view recycling. Tapping the label is forwarded to the checkbox, whose click listener
 * adds or removes the filter. Rows fade in with a staggered delay until stopAssigningAnimations is
 * called, and only positions past the highest one animated so far get a fade.
 */
package io.bridarel.preview.project.module.customlist.filtering;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.CustomListFragment;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;

public class CustomListFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set to false once by stopAssigningAnimations; rows bound after that are not animated.
     */
    Boolean assignAnimations = true;
    /**
     * Highest position animated so far; it starts at -1 so that row 0 animates first, and it stops
     * rows from fading in again when scrolled back into view.
     */
    private int lastPosition = -1;

    private CustomListFilterCategory customListFilterCategory;
    /**
     * Owner of currentlyCheckedFilters, the list this adapter reads and changes in place, so the
     * fragment sees every add and remove.
     */
    private CustomListFragment customListFragment;

    public CustomListFilterAdapter(CustomListFilterCategory customListFilterCategory, CustomListFragment customListFragment) {
        this.customListFilterCategory = customListFilterCategory;
        this.customListFragment = customListFragment;
    }

    @Override
    public int getItemCount() {
        return customListFilterCategory.getFilters().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainGroup = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_custom_list_filtering_checkbox, parent, false);
        return new ViewHolder(mainGroup);
    }

    /**
     * Filters are matched by id, not by object identity, because the category is rebuilt from JSON
     * and its filter objects are new instances; this is a linear scan over the checked list.
     */
    private Boolean isFilterChecked(CustomListFilter customListFilter) {
        Boolean isChecked = false;

        ArrayList<CustomListFilter> currentList = customListFragment.currentlyCheckedFilters;
        for(CustomListFilter f : currentList) {
            if(customListFilter.getId() == f.getId()) {
                isChecked = true;
                break;
            }
        }

        return isChecked;
    }

    private void removeFilter(CustomListFilter customListFilter) {
        ArrayList<CustomListFilter> currentList = customListFragment.currentlyCheckedFilters;
        // Only the first entry with a matching id is removed, and the break right after the remove
        // stops the for-each iterator from advancing over the changed list, which would throw
        // ConcurrentModificationException.
        for(CustomListFilter f : currentList) {
            if(customListFilter.getId() == f.getId()) {
                currentList.remove(f);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        final CustomListFilter customListFilter = customListFilterCategory.getFilters().get(position);
        final ViewHolder viewHolder = (ViewHolder) baseHolder;

        final ArrayList<CustomListFilter> currentlyCheckedFilters = customListFragment.currentlyCheckedFilters;

        viewHolder.tv_filter.setText(customListFilter.getName());
        // Set on every bind because holders are recycled and would otherwise keep the previous
        // row's checkbox state.
        viewHolder.cb_checkbox.setChecked(isFilterChecked(customListFilter));

        OnClickListener onClickListener = new OnClickListener() {
            @Override
                public void onClick(View v) {
                    // When onClick runs, the CheckBox has already toggled, so isChecked gives the
                    // new state; the isFilterChecked guard keeps the same id from being added
                    // twice.
                    if(viewHolder.cb_checkbox.isChecked()) {
                        if(!isFilterChecked(customListFilter)) {
                            currentlyCheckedFilters.add(customListFilter);
                        }
                    }
                    else {
                        removeFilter(customListFilter);
                    }
            }
        };

        viewHolder.cb_checkbox.setOnClickListener(onClickListener);
        viewHolder.tv_filter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick toggles the box and then runs its listener, so a label tap follows
                // the same add or remove path as a direct checkbox tap.
                viewHolder.cb_checkbox.performClick();
            }
        });

        if(assignAnimations) {
            setAnimation(viewHolder.rl_container, position);
        }
    }

    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    private void setAnimation(View viewToAnimate, int position)
    {
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(BaseApplication.getAppContext(), R.anim.anim_fade_in);
            // The delay grows by 100 ms per position: row 0 starts at once and row 3 waits 300 ms.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        CustomListFilterAdapter.ViewHolder myHolder = (CustomListFilterAdapter.ViewHolder) holder;
        // Clearing stops a pending or running fade on the detached row so it does not carry over
        // when the view is reused.
        myHolder.rl_container.clearAnimation();
    }

    /**
     * Looks up the row's container, label and checkbox once per inflated row and applies the
     * content typeface and text colour there rather than on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_container;
        TextView tv_filter;
        CheckBox cb_checkbox;

        public ViewHolder(View rootView) {
            super(rootView);

            rl_container = (RelativeLayout) rootView.findViewById(R.id.rl_container);
            tv_filter = (TextView) rootView.findViewById(R.id.tv_filter);
            cb_checkbox = (CheckBox) rootView.findViewById(R.id.cb_checkbox);

            Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

            tv_filter.setTypeface(tf_regular);
            tv_filter.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
        }
    }
}
