package io.bridarel.preview.project.module.customlist;

import io.bridarel.preview.project.module.customlist.filtering.CustomListFilter;

import java.util.ArrayList;

/**
 * What the user searches for in a custom list: a search string (null when blank)
 * and the checked filters.
 */
public class CustomListSearchCriteria {

    private String searchString;
    private ArrayList<CustomListFilter> filters;

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public ArrayList<CustomListFilter> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<CustomListFilter> filters) {
        this.filters = filters;
    }
}
