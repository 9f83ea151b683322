package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' IStreetViewPanoramaDelegate, the binder side of a street view
 * panorama that the decompiled ready stubs wrap.
 */
public interface IStreetViewPanoramaDelegate {
}
