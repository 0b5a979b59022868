// Stand-in for Google Maps' com.google.android.gms.maps.UiSettings (Google Play services maps is not served here).
package com.google.android.gms.maps;

/**
 * The map's UI switches; the stand-in map keeps them (it draws no controls).
 */
public final class UiSettings {

    boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
