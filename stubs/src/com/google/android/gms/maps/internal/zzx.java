package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder my-location change callback; the decompiled
 * stubs in unnamed/ extend its zza.
 */
public interface zzx {

    void zzae(com.google.android.gms.dynamic.zzd location);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzx {
    }
}
