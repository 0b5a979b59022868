/*
 * Models a single floor plan: identity, text and colours, the background image and its size, a
 * timestamp, the filter categories offered for it and the locations on it. All state sits in
 * protected fields behind plain accessors with no defaults, so every object field stays null and
 * every number zero until set.
 */
package io.bridarel.preview.project.module.floorplan;

import io.bridarel.preview.project.module.floorplan.filtering.FloorPlanFilterCategory;

import java.util.ArrayList;
import java.util.Date;

/**
 * One floor plan: its image (bgImage, width x height in plan units), its locations (items) and its filters.
 */
public class FloorPlanObject {
    protected int id;
    protected int pmfcphId;
    protected String name;
    protected String shortDescription;
    protected String bgColor;
    protected String textColor;
    protected String bgImage;
    /**
     * Integer extent of the plan in the same units as an item's x and y; it stays zero until set,
     * which matters to any code that scales or divides by it.
     */
    protected int width;
    protected int height;
    /**
     * The Date is stored and returned as the same mutable object, so changing it through the
     * getter alters this plan's timestamp.
     */
    protected Date timestamp;
    /**
     * Null until set; each category groups filters that can narrow the items list below.
     */
    protected ArrayList<FloorPlanFilterCategory> filterCategories;
    /**
     * Null until set, so loops over the locations need a null check.
     */
    protected ArrayList<FloorPlanItem> items;

    // GETTERS AND SETTERS ==================================================== \\

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPmfcphId() {
        return pmfcphId;
    }

    public void setPmfcphId(int pmfcphId) {
        this.pmfcphId = pmfcphId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public ArrayList<FloorPlanFilterCategory> getFilterCategories() {
        return filterCategories;
    }

    public void setFilterCategories(ArrayList<FloorPlanFilterCategory> filterCategories) {
        this.filterCategories = filterCategories;
    }

    public ArrayList<FloorPlanItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<FloorPlanItem> items) {
        this.items = items;
    }
}
