package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Play Services' LocationListener: receives the fused location updates.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
