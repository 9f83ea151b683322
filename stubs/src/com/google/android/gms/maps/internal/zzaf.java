package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder street view ready callback; the decompiled
 * stubs in unnamed/ extend its zza.
 */
public interface zzaf {

    void zza(IStreetViewPanoramaDelegate panorama);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzaf {
    }
}
