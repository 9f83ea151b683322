package com.google.android.gms.maps.model.internal;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play Services' obfuscated marker delegate (IMarkerDelegate): the marker as its map
 * holds it.
 */
public interface zzf {
    LatLng getPosition();

    void setPosition(LatLng position);

    void remove();
}
