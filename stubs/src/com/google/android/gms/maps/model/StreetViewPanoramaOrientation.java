package com.google.android.gms.maps.model;

/**
 * Stand-in for Play Services' StreetViewPanoramaOrientation, which only the decompiled street view
 * stubs pass along.
 */
public final class StreetViewPanoramaOrientation {
}
