/*
 * Plain mutable holder for a floor plan module's colours and its list of floor plans, with one
 * getter and one setter per field and no checks.
 */
package io.bridarel.preview.project.module.floorplan;

import java.util.ArrayList;

/**
 * The content of a floor plan module: its colours and its floor plans.
 */
public class FloorPlanContainer {
    protected String bgColor;
    protected String textColor;
    /**
     * Stays null until set, and the getter hands out this same list rather than a copy, so a
     * caller's edits change the container.
     */
    protected ArrayList<FloorPlanObject> floorPlans;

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

    public ArrayList<FloorPlanObject> getFloorPlans() {
        return floorPlans;
    }

    public void setFloorPlans(ArrayList<FloorPlanObject> floorPlans) {
        this.floorPlans = floorPlans;
    }
}
