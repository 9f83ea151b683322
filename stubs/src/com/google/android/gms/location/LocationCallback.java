package com.google.android.gms.location;

/**
 * Stand-in for Play Services' LocationCallback: receives location results and availability
 * changes; subclasses override what they need.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
