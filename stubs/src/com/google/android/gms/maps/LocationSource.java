package com.google.android.gms.maps;

import android.location.Location;

/**
 * Stand-in for Play Services' LocationSource: a provider of the map's my-location point.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    /** Receives the locations a source reports. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
