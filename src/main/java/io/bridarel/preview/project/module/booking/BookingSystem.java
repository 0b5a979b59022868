/*
 * Holds a booking module's id and a config map of color strings, which BookingBoothActivity reads
 * by key to color its join button. The map starts empty, so a lookup before setConfigValues
 * returns null rather than throwing.
 */
package io.bridarel.preview.project.module.booking;

import java.util.HashMap;

public class BookingSystem {

    protected int id;
    // toolbar_background_color, toolbar_text_color, fab_background_color, fab_icon_color
    protected HashMap<String, String> configValues = new HashMap<>();

    public BookingSystem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public HashMap<String, String> getConfigValues() {
        return configValues;
    }

    public void setConfigValues(HashMap<String, String> configValues) {
        this.configValues = configValues;
    }
}
