package com.google.android.gms.maps.model;

/**
 * Stand-in for Play Services' StreetViewPanoramaLocation, which only the decompiled street view
 * stubs pass along.
 */
public final class StreetViewPanoramaLocation {
}
