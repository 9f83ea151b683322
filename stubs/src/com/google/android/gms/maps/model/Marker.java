package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.internal.zzf;

/**
 * Stand-in for Play Services' Marker: a handle on a marker that the map holds. getPosition and
 * setPosition also serve the "position" property that marker animations set by reflection.
 */
public final class Marker {

    private final zzf delegate;

    public Marker(zzf delegate) {
        this.delegate = delegate;
    }

    public LatLng getPosition() {
        return delegate.getPosition();
    }

    public void setPosition(LatLng position) {
        delegate.setPosition(position);
    }

    /** Takes the marker off its map. */
    public void remove() {
        delegate.remove();
    }
}
