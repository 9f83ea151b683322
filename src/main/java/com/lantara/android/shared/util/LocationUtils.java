package com.lantara.android.shared.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between map points and the API's coordinate pairs, which are [latitude, longitude]
 * everywhere (lists, arrays and the startLoc[] query pairs), and reads the device's last fix.
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * The newest last-known fix of any provider; null when there is none or location access is
     * not granted.
     */
    public static LatLng getLastLatLng(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        // true limits the loop to enabled providers.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix by time wins, regardless of its accuracy.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // Without the permission there is no fix to give; the callers fall back to a
                // default point.
            }
        }
        return best == null ? null : new LatLng(best.getLatitude(), best.getLongitude());
    }

    /**
     * The point of a [lat, lng] list; null for a missing or incomplete list (callers check).
     */
    public static LatLng getLatLngFromList(List<Float> coordinate) {
        // Fewer than two entries counts as missing; entries after the second are ignored.
        if (coordinate == null || coordinate.size() < 2) return null;
        return new LatLng(coordinate.get(0), coordinate.get(1));
    }

    public static List<Float> convertLatLngToList(LatLng latLng) {
        List<Float> coordinate = new ArrayList<>();
        // A float keeps about 7 significant digits, roughly a metre at these values, matching the
        // API's List<Float>.
        coordinate.add((float) latLng.latitude);
        coordinate.add((float) latLng.longitude);
        return coordinate;
    }

    public static double[] createLatLngDoubleArray(double lat, double lng) {
        // The same [lat, lng] order as the lists.
        return new double[]{lat, lng};
    }

    /**
     * The great-circle distance in metres.
     */
    public static double calculateDistance(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        // distanceBetween writes the distance to results[0]; with a one-element array no bearings
        // are written.
        return results[0];
    }
}
