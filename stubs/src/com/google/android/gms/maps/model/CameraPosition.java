package com.google.android.gms.maps.model;

/**
 * Stand-in for Play Services' CameraPosition: the point the map's camera is centred on.
 */
public final class CameraPosition {

    public final LatLng target;

    /**
     * Takes only the target; the real CameraPosition constructor also takes zoom, tilt and
     * bearing.
     */
    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
