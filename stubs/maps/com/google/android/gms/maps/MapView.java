// Stand-in for Google Maps' com.google.android.gms.maps.MapView (Google Play services maps is not served here).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * A plain map view: no tiles, just a background with one small view per marker, placed by a Web Mercator
 * projection around the camera of its GoogleMap. Tapping a marker's view taps the marker.
 */
public class MapView extends FrameLayout {

    private final GoogleMap googleMap;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(229, 227, 223));
        googleMap = new GoogleMap(this);
    }

    public GoogleMap getMap() {
        return googleMap;
    }

    // Lifecycle calls forwarded by the host; the stand-in has nothing to start or free
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    // A marker's view, shown as a red dot until the marker gets an icon
    ImageView newMarkerView() {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        dot.setSize(size, size);

        ImageView markerView = new ImageView(getContext());
        markerView.setImageDrawable(dot);
        markerView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return markerView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Place each marker's view with its bottom centre on the marker's position
        double[] centre = _project(googleMap.cameraTarget);
        for (Marker marker : googleMap.markers) {
            View markerView = _viewOf(marker);
            if (markerView == null || marker.getPosition() == null) continue;
            double[] point = _project(marker.getPosition());
            int x = (int) Math.round(getWidth() / 2.0 + point[0] - centre[0]);
            int y = (int) Math.round(getHeight() / 2.0 + point[1] - centre[1]);
            int w = markerView.getMeasuredWidth();
            int h = markerView.getMeasuredHeight();
            markerView.layout(x - w / 2, y - h, x - w / 2 + w, y);
        }
    }

    // The children of the stand-in map are its markers' views, in the order the markers were added
    private View _viewOf(Marker marker) {
        int index = googleMap.markers.indexOf(marker);
        return index < getChildCount() ? getChildAt(index) : null;
    }

    // Web Mercator: pixel coordinates of a position at the camera's zoom (256dp world at zoom 0)
    private double[] _project(LatLng latLng) {
        double worldSize = 256 * getResources().getDisplayMetrics().density * Math.pow(2, googleMap.cameraZoom);
        double x = (latLng.longitude + 180) / 360 * worldSize;
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latLng.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        return new double[]{x, y};
    }
}
