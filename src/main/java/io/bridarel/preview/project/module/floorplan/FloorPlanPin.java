package io.bridarel.preview.project.module.floorplan;

import android.graphics.Bitmap;

/**
 * A pin as drawn by MyFloorPlanView: its item, its bitmap and its top-left corner in source coordinates.
 */
public class FloorPlanPin {
    protected FloorPlanItem floorPlanItem;
    protected Bitmap pin;
    protected float actualX;
    protected float actualY;

    // GETTERS AND SETTERS ==================================================== \\

    public FloorPlanItem getFloorPlanItem() {
        return floorPlanItem;
    }

    public void setFloorPlanItem(FloorPlanItem floorPlanItem) {
        this.floorPlanItem = floorPlanItem;
    }

    public Bitmap getPin() {
        return pin;
    }

    public void setPin(Bitmap pin) {
        this.pin = pin;
    }

    public float getActualX() {
        return actualX;
    }

    public void setActualX(float actualX) {
        this.actualX = actualX;
    }

    public float getActualY() {
        return actualY;
    }

    public void setActualY(float actualY) {
        this.actualY = actualY;
    }
}
