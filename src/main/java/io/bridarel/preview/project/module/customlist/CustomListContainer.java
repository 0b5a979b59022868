/*
 * A mutable holder for a custom list module: its ids, search settings, filter categories, list
 * entries and a timestamp. Each is exposed through a plain getter and setter pair. Nothing is set
 * by a constructor, so both lists and the timestamp stay null until their setters run.
 */
package io.bridarel.preview.project.module.customlist;

import io.bridarel.preview.project.module.customlist.filtering.CustomListFilterCategory;

import java.util.ArrayList;
import java.util.Date;

public class CustomListContainer {
    protected int id;
    protected int pmId;

    // ADDITIONAL HEADER PROPERTIES
    protected int searchEnabled;
    protected String searchTermColor;
    protected String searchConfigKeys;

    protected ArrayList<CustomListFilterCategory> filterCategories;
    protected ArrayList<CustomListObject> customLists;

    protected Date timestamp;

    // GETTERS AND SETTERS ==================================================== \\

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPmId() {
        return pmId;
    }

    public void setPmId(int pmId) {
        this.pmId = pmId;
    }

    public int getSearchEnabled() {
        return searchEnabled;
    }

    public void setSearchEnabled(int searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public String getSearchTermColor() {
        return searchTermColor;
    }

    public void setSearchTermColor(String searchTermColor) {
        this.searchTermColor = searchTermColor;
    }

    public String getSearchConfigKeys() {
        return searchConfigKeys;
    }

    public void setSearchConfigKeys(String searchConfigKeys) {
        this.searchConfigKeys = searchConfigKeys;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * container.
     */
    public ArrayList<CustomListFilterCategory> getFilterCategories() {
        return filterCategories;
    }

    public void setFilterCategories(ArrayList<CustomListFilterCategory> filterCategories) {
        this.filterCategories = filterCategories;
    }

    public ArrayList<CustomListObject> getCustomLists() {
        return customLists;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list also change what
     * getCustomLists returns.
     */
    public void setCustomLists(ArrayList<CustomListObject> customLists) {
        this.customLists = customLists;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
