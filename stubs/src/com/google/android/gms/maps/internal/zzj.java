package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder circle click callback; the decompiled stubs
 * in unnamed/ extend its zza.
 */
public interface zzj {

    void zza(com.google.android.gms.maps.model.internal.zzb circle);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzj {
    }
}
