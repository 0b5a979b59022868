// Stand-in for Google Maps' com.google.android.gms.maps.MapsInitializer (Google Play services maps is not served here).
package com.google.android.gms.maps;

import android.content.Context;

/**
 * The real one prepares CameraUpdateFactory and BitmapDescriptorFactory; the stand-in needs nothing prepared.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
