package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder indoor state change callback; the decompiled
 * stubs in unnamed/ extend its zza.
 */
public interface zzl {

    void zza(com.google.android.gms.maps.model.internal.zzd building);

    void onIndoorBuildingFocused();

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzl {
    }
}
