/*
 * Backs a RecyclerView with the rows of a CustomListObject, optionally narrowed by a search string
 * and filters. setSearchCriteria rebuilds the displayed list from customListObject.getRows(): it
 * copies each row, wraps search hits in three text fields with bold coloured markup, keeps rows
 * that pass every active check, then calls notifyDataSetChanged. onBindViewHolder hands each
 * displayed row to CustomListModel.styleHolder and slides rows up the first time a new furthest
 * position is bound, until stopAssigningAnimations is called.
 */
package io.bridarel.preview.project.module.customlist;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.filtering.CustomListFilter;
import io.bridarel.preview.project.module.customlist.row.CustomListRow;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class CustomListListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows currently shown; it starts empty and the constructor leaves it so, so getItemCount
     * returns 0 until setSearchCriteria has been called once.
     */
    ArrayList<CustomListRow> customListRows = new ArrayList<CustomListRow>();
    CustomListObject customListObject;
    Fragment fragment;
    Boolean assignAnimations = true;

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate first. It is never
     * reset, so positions already passed do not animate again after the list is re-filtered.
     */
    private int lastPosition = -1;
    private CustomListSearchCriteria searchCriteria;

    public CustomListSearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriteria(CustomListSearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;

        // With no criteria, or with a search string and a filter list that are both null or empty,
        // nothing is narrowed and the source list itself is shown.
        if (searchCriteria == null ||
                (searchCriteria.getSearchString() == null && searchCriteria.getFilters() == null) ||
                (searchCriteria.getSearchString() == null && searchCriteria.getFilters().size() == 0) ||
                (searchCriteria.getSearchString() != null && searchCriteria.getSearchString().isEmpty() && searchCriteria.getFilters() == null) ||
                (searchCriteria.getSearchString() != null && searchCriteria.getSearchString().isEmpty() && searchCriteria.getFilters() != null && searchCriteria.getFilters().size() == 0)
                ) {
            this.customListRows = customListObject.getRows();
            notifyDataSetChanged();
            return;
        }

        ArrayList<CustomListRow> newCustomListRows = new ArrayList<CustomListRow>();
        rows:
        for (CustomListRow customListRow : customListObject.getRows()) {
            // Each kept row is a copy, and its config map is a new HashMap, so writing highlighted
            // text into it leaves the source row's map unchanged.
            CustomListRow customListRowNew = new CustomListRow();
            customListRowNew.setId(customListRow.getId());
            customListRowNew.setPmclhId(customListRow.getPmclhId());
            customListRowNew.setOtherData(customListRow.getOtherData());


            Map<String, String> newConfigData = new HashMap<>();
            newConfigData.putAll(customListRow.getConfigData());

            int searchAdd = 0;
            int filteringAdd = 0;

            if (searchCriteria.getFilters() != null && searchCriteria.getFilters().size() >= 1) {
                // Counts matches per filter category: filters in one category act as OR,
                // categories act as AND. With A and B in category 1 and C in category 2, a row
                // matching A and C passes, but one matching only A and B fails because category 2
                // stays at 0.
                Map<Integer, Integer> filterCategoryIds = new HashMap<>();
                for (CustomListFilter customListFilter : searchCriteria.getFilters()) {
                    if (filterCategoryIds.get(customListFilter.getPmclfcId()) == null) {
                        filterCategoryIds.put(customListFilter.getPmclfcId(), 0);
                    }

                    String stringToFilter = newConfigData.get(customListFilter.getKey());
                    // A missing key drops the row at once, even if another filter in the same
                    // category would have matched.
                    if (stringToFilter == null) {
                        // the row doesnt have the selected option
                        continue rows;
                    }

                    // Case-insensitive substring test, so a filter value "red" hits "Dark Red".
                    if (stringToFilter.toLowerCase().contains(customListFilter.getValue().toLowerCase())) {
                        int categoryHitCount = filterCategoryIds.get(customListFilter.getPmclfcId());
                        categoryHitCount++;
                        filterCategoryIds.put(customListFilter.getPmclfcId(), categoryHitCount);
                    }
                }

                // The loop stops at the first category with zero hits; the row only passes
                // filtering if no category has zero.
                boolean hitAllCategories = true;
                Iterator<Map.Entry<Integer, Integer>> it = filterCategoryIds.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, Integer> pair = it.next();
                    if (pair.getValue() == 0) {
                        hitAllCategories = false;
                        break;
                    }
                    it.remove();
                }

                if (hitAllCategories) {
                    filteringAdd = 1;
                }
            }

            if (searchCriteria.getSearchString() != null  && !searchCriteria.getSearchString().isEmpty()) {
                // Only these three fields are searched and highlighted; other config keys never
                // make a row match.
                String [] keysToSearch = {"title_text", "subtitle_text", "supporting_text"};
                for (String key : keysToSearch) {
                    String needle = searchCriteria.getSearchString();
                    String haystack = newConfigData.get(key);
                    if (haystack == null) {
                        continue; // the row has no such text
                    }
                    String newString = _searchAndReplaceWithBoldedText(haystack, needle);

                    // A hit is detected by the highlighting having changed the text; searchAdd
                    // counts how many of the three fields matched.
                    if (!haystack.equals(newString)) {
                        searchAdd++;
                    }
                    newConfigData.put(key, newString);
                }
            }

            customListRowNew.setConfigData(newConfigData);

            // At least one of these is true here, since the early return handled the case where
            // neither is; a row is kept only if it passed each check that is active.
            Boolean searchActive = searchCriteria.getSearchString() != null && !searchCriteria.getSearchString().isEmpty();
            Boolean filteringActive = searchCriteria.getFilters() != null && searchCriteria.getFilters().size() >= 1;

            if (searchActive && filteringActive) {
                if (filteringAdd > 0 && searchAdd > 0) {
                    newCustomListRows.add(customListRowNew);
                }
            } else if (filteringActive && !searchActive) {
                if (filteringAdd > 0) {
                    newCustomListRows.add(customListRowNew);
                }
            } else if (searchActive && !filteringActive) {
                if (searchAdd > 0) {
                    newCustomListRows.add(customListRowNew);
                }
            }
        }

        this.customListRows = newCustomListRows;

        notifyDataSetChanged();
    }

    private String _searchAndReplaceWithBoldedText(String haystack, String needle) {
        // if it contains with lowercase it contains with uppercase
        if (haystack.toLowerCase().indexOf(needle.toLowerCase()) != -1) {
            // Pattern.quote makes the needle literal, (?i) matches any casing, and $1 keeps the
            // text's own casing: needle "CAT" on "Cat cat" wraps both words unchanged, with the
            // colour from getSearchTermColor.
            return haystack.replaceAll("(?i)("+ Pattern.quote(needle) +")","<b><font color='"+ customListObject.getSearchTermColor() +"'>$1</font></b>");
        }

        return haystack;
    }

    /**
     * The list stays empty here; callers fill it through setSearchCriteria.
     */
    public CustomListListAdapter(CustomListObject customListObject, Fragment fragment) {
        this.customListObject = customListObject;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return customListRows.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_row_custom_list, parent, false);
        return new CustomListModel.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // The position indexes the filtered list, not the source rows.
        CustomListRow customListRow = this.customListRows.get(position);
        Map<String, String> configData = customListRow.getConfigData();
        CustomListModel.ViewHolder holder = (CustomListModel.ViewHolder) baseHolder;
        // Styling uses the fragment's activity as its context.
        CustomListModel.styleHolder(holder, configData, customListRow, customListObject, fragment.getActivity());

        // Once stopAssigningAnimations sets the flag false, nothing in this class sets it back.
        if (assignAnimations) {
            setAnimation(holder.rl_row_custom_list_container, position);
        }
    }

    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_slide_up);
            // The delay grows with position: position 3 starts after 300 ms, position 20 after
            // 2000 ms.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        CustomListModel.ViewHolder clmHolder = (CustomListModel.ViewHolder) holder;
        // A detached holder may be reused, so its running slide-up animation is cancelled before
        // it can be bound again.
        clmHolder.rl_row_custom_list_container.clearAnimation();
    }
}
