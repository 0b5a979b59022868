/*
 * Bundles a map module's colours with its preset map frames and its locations; MapListFragment
 * round-trips it through Gson, so every field has to stay Gson-serializable.
 */
package io.bridarel.preview.project.module.map;

import java.util.ArrayList;

/**
 * The content of a map module: its colours, the frames (preset views) and the locations.
 */
public class MapObject {
    protected String bgColor;
    protected String textColor;
    /**
     * Returned live rather than copied, and null when no frames were set.
     */
    protected ArrayList<MapFrame> mapFrames;
    /**
     * Null until set, and the getter returns the live list rather than a copy.
     */
    protected ArrayList<MapItem> mapItems;

    // GETTERS AND SETTERS ==================================================== \\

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

    public ArrayList<MapFrame> getMapFrames() {
        return mapFrames;
    }

    public void setMapFrames(ArrayList<MapFrame> mapFrames) {
        this.mapFrames = mapFrames;
    }

    public ArrayList<MapItem> getMapItems() {
        return mapItems;
    }

    public void setMapItems(ArrayList<MapItem> mapItems) {
        this.mapItems = mapItems;
    }
}
