package io.bridarel.preview.project.module.floorplan.filtering;

import java.util.ArrayList;

/**
 * A category of floor plan filters (one page of the filter sheet).
 */
public class FloorPlanFilterCategory {
    protected String name;
    protected ArrayList<FloorPlanFilter> filters;

    // GETTERS AND SETTERS ==================================================== \\

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<FloorPlanFilter> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<FloorPlanFilter> filters) {
        this.filters = filters;
    }
}
