package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder map loaded callback; the decompiled stubs in
 * unnamed/ extend its zza.
 */
public interface zzr {

    void onMapLoaded();

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzr {
    }
}
