package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder map click callback; the decompiled stubs in
 * unnamed/ extend its zza.
 */
public interface zzq {

    void onMapClick(com.google.android.gms.maps.model.LatLng point);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzq {
    }
}
