// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (Google Play services maps is not served here).
package com.google.android.gms.maps;

import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * The map of a MapView: keeps the camera (centre and zoom), the markers and the marker click listener.
 * A tap on a marker's view goes to the listener; when there is none or it returns false the camera
 * centres on the marker, as the real map does.
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    final ArrayList<Marker> markers = new ArrayList<Marker>();
    private OnMarkerClickListener onMarkerClickListener;
    private boolean myLocationEnabled = false;

    // Camera
    LatLng cameraTarget = new LatLng(0, 0);
    float cameraZoom = 2;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        mapView.requestLayout();
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView markerView = mapView.newMarkerView();
        final Marker marker = new Marker("m" + markers.size(), options, markerView);
        markerView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                _markerClicked(marker);
            }
        });
        markers.add(marker);
        mapView.addView(markerView);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    private void _markerClicked(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        cameraTarget = marker.getPosition();
        mapView.requestLayout();
    }
}
