package io.bridarel.util.external;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import io.bridarel.base.BaseApplication;

import java.util.List;

public class LocationHelper {

    /**
     * The most accurate of the last known locations of the enabled providers, or null when none
     * of them knows one.
     */
    public static Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) BaseApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }
        return bestLocation;
    }
}
