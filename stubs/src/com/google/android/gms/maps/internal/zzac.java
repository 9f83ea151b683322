package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder street view change callback; the decompiled
 * stubs in unnamed/ extend its zza.
 */
public interface zzac {

    void onStreetViewPanoramaChange(com.google.android.gms.maps.model.StreetViewPanoramaLocation location);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzac {
    }
}
