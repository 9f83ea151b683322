package com.google.android.gms.maps;

/**
 * Stand-in for Play Services' OnStreetViewPanoramaReadyCallback, which only the decompiled street
 * view stubs call.
 */
public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
