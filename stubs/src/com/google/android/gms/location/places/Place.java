package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play Services' Place: a named place with an address and a position.
 */
public interface Place {
    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
