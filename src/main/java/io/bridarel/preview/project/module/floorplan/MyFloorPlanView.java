/*
 * Draws a pin for each floor plan item on top of a zoomable image, turns a tap on a pin into a
 * callback to the owning FloorPlanFragment, and highlights the chosen item. setFloorPlan builds
 * the pin bitmaps, with a star for items tagged favorited. onDraw places each pin, fades the pins
 * that are not selected, and records each pin's source position in floorPlanPins. onTouchEvent
 * checks those records on finger-up.
 */
package io.bridarel.preview.project.module.floorplan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import io.bridarel.preview.R;

import java.util.ArrayList;

public class MyFloorPlanView extends SubsamplingScaleImageView {

    /**
     * Index-parallel to floorPlanObject.getItems(); invalidatePins rebuilds it, and onDraw relies
     * on that pairing.
     */
    private ArrayList<Bitmap> pins = new ArrayList<>();
    private FloorPlanObject floorPlanObject;
    /**
     * Rebuilt on each draw, so before the first draw it is empty and taps find no pin.
     */
    private ArrayList<FloorPlanPin> floorPlanPins = new ArrayList<>();
    private FloorPlanFragment floorPlanFragment;
    /**
     * -1 means nothing is highlighted, so every pin is drawn half transparent.
     */
    private int selectedItemId = -1;

    public MyFloorPlanView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void highlightFloorPlanItem(FloorPlanItem floorPlanItem) {
        selectedItemId = floorPlanItem.getId();
        invalidate();
    }

    public void setFloorPlanFragment(FloorPlanFragment floorPlanFragment) {
        this.floorPlanFragment = floorPlanFragment;
    }

    public void setFloorPlan(FloorPlanObject floorPlanObject) {
        this.floorPlanObject = floorPlanObject;
        invalidatePins();
        invalidate();
    }

    public void invalidatePins() {
        if (pins == null) pins = new ArrayList<>();
        pins.clear();

        if (floorPlanObject != null) {
            // Scale factor is densityDpi / 420, so a 420 dpi screen keeps the bitmap size.
            float density = getResources().getDisplayMetrics().densityDpi;

            for (FloorPlanItem floorPlanItem : floorPlanObject.getItems()) {
                int pinResource = R.drawable.ic_place_red_36dp;

                // Matching is trimmed and case-insensitive, so "a, Favorited " gives the star pin.
                String[] tags = floorPlanItem.getTags().split(",");
                for (String tag : tags) {
                    if (tag.trim().toLowerCase().equals("favorited")) pinResource = R.drawable.ic_grade_yellow_3x;
                }

                Bitmap pin = BitmapFactory.decodeResource(this.getResources(), pinResource);
                // For example, at 280 dpi a 108 px pin becomes 0.667 × 108 = 72 px; the int cast
                // then truncates.
                float w = (density / 420f) * pin.getWidth();
                float h = (density / 420f) * pin.getHeight();
                pin = Bitmap.createScaledBitmap(pin, (int) w, (int) h, true);
                pins.add(pin);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The source image size is unknown until the view is ready, and getSWidth/getSHeight are
        // not usable before then.
        if (!isReady()) return;
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        if (pins == null || floorPlanObject == null) return;
        floorPlanPins.clear();

        int width = floorPlanObject.getWidth();
        int height = floorPlanObject.getHeight();

        int canvasWidth = getSWidth();
        int canvasHeight = getSHeight();

        // Iterates by pins.size() but reads items by the same index, so the item list must not
        // change without invalidatePins.
        for (int i = 0; i != pins.size(); i++) {
            FloorPlanItem floorPlanItem = floorPlanObject.getItems().get(i);
            Bitmap pin = pins.get(i);
            // Maps the item position from floor plan units onto image source pixels in proportion
            // to the plan's width and height.
            float scaledX = floorPlanItem.getX() / width * canvasWidth;
            float scaledY = floorPlanItem.getY() / height * canvasHeight;

            //Flip Y so it is measured from the top of the image
            float scaledYFromTop = canvasHeight - scaledY;

            //Convert Source Coordinates to View Coordinates
            PointF vPin = sourceToViewCoord(new PointF(scaledX, scaledYFromTop));
            // Offsets by half the width and the full height, so the pin's bottom-centre tip sits
            // on the item point.
            float vX = vPin.x - pin.getWidth() / 2;
            float vY = vPin.y - pin.getHeight();

            //Set opaque/alpha
            if (floorPlanItem.getId() == selectedItemId) {
                //Show selected item
                paint.setAlpha(255);
            } else {
                //Make other pins transparent
                paint.setAlpha(127);
            }

            canvas.drawBitmap(pin, vX, vY, paint);

            //Need to convert view coordinates to source location
            PointF pointF = new PointF(vX, vY);
            // Stores the pin's top-left in source coordinates, so onTouchEvent can map it back
            // with whatever scale and pan apply at touch time.
            pointF = viewToSourceCoord(pointF);

            FloorPlanPin floorPlanPin = new FloorPlanPin();
            floorPlanPin.setFloorPlanItem(floorPlanItem);
            floorPlanPin.setPin(pin);
            floorPlanPin.setActualX(pointF.x);
            floorPlanPin.setActualY(pointF.y);
            floorPlanPins.add(floorPlanPin);

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        PointF point = viewToSourceCoord(event.getX(), event.getY());

        if (floorPlanPins != null && event.getAction() == MotionEvent.ACTION_UP) {
            for (FloorPlanPin floorPlanPin : floorPlanPins) {
                float pinW = floorPlanPin.getPin().getWidth();
                float pinH = floorPlanPin.getPin().getHeight();

                // Round-trips the touch point through source coordinates, so it ends up back in
                // view pixels, like the pin position.
                float touchX2 = sourceToViewCoord(point.x, point.y).x;
                float touchY2 = sourceToViewCoord(point.x, point.y).y;

                float pinX = floorPlanPin.getActualX();
                float pinY = floorPlanPin.getActualY();
                float pinX2 = sourceToViewCoord(pinX, pinY).x;
                float pinY2 = sourceToViewCoord(pinX, pinY).y;

                // Hit box is the pin bitmap's rectangle in view pixels, so its size does not
                // change with zoom; when pins overlap, each hit pin reports a click and the last
                // one becomes selected.
                if (touchX2 >= pinX2 && touchX2 <= pinX2 + pinW) {
                    if (touchY2 >= pinY2 && touchY2 <= pinY2 + pinH) {
                        // With no fragment set, a tap on a pin neither reports nor changes the
                        // selection.
                        if (floorPlanFragment != null) {
                            floorPlanFragment.floorPlanItemClicked(floorPlanPin.getFloorPlanItem());
                            selectedItemId = floorPlanPin.getFloorPlanItem().getId();
                            invalidate();
                        }
                    }
                }
            }
        }

        // Always passes the event on, so pan and zoom still work after a pin is tapped.
        return super.onTouchEvent(event);

    }


}
