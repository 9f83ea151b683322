package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder polyline click callback; the decompiled stubs
 * in unnamed/ extend its zza.
 */
public interface zzaa {

    void zza(com.google.android.gms.maps.model.internal.IPolylineDelegate polyline);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzaa {
    }
}
