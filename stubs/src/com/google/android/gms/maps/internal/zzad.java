package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder street view click callback; the decompiled
 * stubs in unnamed/ extend its zza.
 */
public interface zzad {

    void onStreetViewPanoramaClick(com.google.android.gms.maps.model.StreetViewPanoramaOrientation orientation);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzad {
    }
}
