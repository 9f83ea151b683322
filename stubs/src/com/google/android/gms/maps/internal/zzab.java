package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder street view camera change callback; the
 * decompiled stubs in unnamed/ extend its zza.
 */
public interface zzab {

    void onStreetViewPanoramaCameraChange(com.google.android.gms.maps.model.StreetViewPanoramaCamera camera);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzab {
    }
}
