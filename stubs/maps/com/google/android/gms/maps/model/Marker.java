// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (Google Play services maps is not served here).
package com.google.android.gms.maps.model;

import android.widget.ImageView;

/**
 * A marker on the stand-in map. The map shows it as a small view (its icon, at its alpha); tapping that view
 * is a tap on the marker.
 */
public final class Marker {

    private final String id;
    private final String title;
    private final String snippet;
    private final LatLng position;
    private float alpha;
    private final ImageView view;

    /**
     * Made by the stand-in GoogleMap.addMarker only.
     */
    public Marker(String id, MarkerOptions options, ImageView view) {
        this.id = id;
        this.title = options.title;
        this.snippet = options.snippet;
        this.position = options.position;
        this.view = view;
        setAlpha(options.alpha);
        view.setContentDescription(options.title);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        view.setAlpha(alpha);
    }

    public void setIcon(BitmapDescriptor icon) {
        icon.applyTo(view);
    }
}
