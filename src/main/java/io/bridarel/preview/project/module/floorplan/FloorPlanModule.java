/*
 * Adds a FloorPlanContainer field to the base Module, read and replaced through a plain getter and
 * setter with no checks.
 */
package io.bridarel.preview.project.module.floorplan;

import io.bridarel.core.Module;

public class FloorPlanModule extends Module {

    protected FloorPlanContainer floorPlanContainer;

    public FloorPlanContainer getFloorPlanContainer() {
        return floorPlanContainer;
    }

    public void setFloorPlanContainer(FloorPlanContainer floorPlanContainer) {
        this.floorPlanContainer = floorPlanContainer;
    }


}
