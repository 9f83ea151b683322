package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder map long click callback; the decompiled stubs
 * in unnamed/ extend its zza.
 */
public interface zzs {

    void onMapLongClick(com.google.android.gms.maps.model.LatLng point);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzs {
    }
}
