/*
 * Holds the display and search settings of one custom list, together with its rows and filter
 * categories, as a mutable bean. Nothing is computed here: each setter stores its argument
 * directly and each getter returns it unchanged, with no validation and no coupling between
 * fields. Reference fields start as null and int fields as 0 until set, so readers must handle
 * unset values.
 */
package io.bridarel.preview.project.module.customlist;

import io.bridarel.preview.project.module.customlist.filtering.CustomListFilterCategory;
import io.bridarel.preview.project.module.customlist.row.CustomListRow;

import java.util.ArrayList;

public class CustomListObject {

    /**
     * Fields are protected, so subclasses and same-package code can read or write them directly,
     * bypassing the setters.
     */
    protected String bgColor;
    protected String bgImage;
    protected String description;
    protected int id;
    protected String name;
    protected int pmId;
    protected String scrollbar;
    protected String icon;
    /**
     * Returned by getRows as the same list object, so adding or removing rows through the returned
     * list changes this object's rows.
     */
    protected ArrayList<CustomListRow> rows;
    protected String iconBgColor;
    protected int pmclchId;
    /**
     * Shared with callers the same way as rows: the getter hands out the stored list itself.
     */
    protected ArrayList<CustomListFilterCategory> filterCategories;
    /**
     * Kept as an int rather than a boolean; the setter accepts any value, including negatives.
     */
    protected int searchEnabled;
    protected int pmclrdstId;
    protected String searchTermColor;
    protected String searchConfigKeys;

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

    public ArrayList<CustomListFilterCategory> getFilterCategories() {
        return filterCategories;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getFilterCategories; null is accepted.
     */
    public void setFilterCategories(ArrayList<CustomListFilterCategory> filterCategories) {
        this.filterCategories = filterCategories;
    }

    public int getPmclchId() {
        return pmclchId;
    }

    public void setPmclchId(int pmclchId) {
        this.pmclchId = pmclchId;
    }

    public String getIconBgColor() {
        return iconBgColor;
    }

    public void setIconBgColor(String iconBgColor) {
        this.iconBgColor = iconBgColor;
    }

    public ArrayList<CustomListRow> getRows() {
        return rows;
    }

    /**
     * Stores the caller's list reference itself; passing null leaves getRows returning null.
     */
    public void setRows(ArrayList<CustomListRow> rows) {
        this.rows = rows;
    }

    public int getId() {
        return id;
    }

    /**
     * Accepts any int, including 0, which is also the value before any call.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getPmclrdstId() {
        return pmclrdstId;
    }

    public void setPmclrdstId(int pmclrdstId) {
        this.pmclrdstId = pmclrdstId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getScrollbar() {
        return scrollbar;
    }

    public void setScrollbar(String scrollbar) {
        this.scrollbar = scrollbar;
    }
}
