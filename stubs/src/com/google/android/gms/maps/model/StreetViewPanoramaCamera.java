package com.google.android.gms.maps.model;

/**
 * Stand-in for Play Services' StreetViewPanoramaCamera, which only the decompiled street view
 * stubs pass along.
 */
public final class StreetViewPanoramaCamera {
}
