package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder info window click callback; the decompiled
 * stubs in unnamed/ extend its zza.
 */
public interface zzm {

    void zze(com.google.android.gms.maps.model.internal.zzf marker);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzm {
    }
}
