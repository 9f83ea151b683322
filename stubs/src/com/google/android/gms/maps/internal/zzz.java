package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder polygon click callback; the decompiled stubs
 * in unnamed/ extend its zza.
 */
public interface zzz {

    void zza(com.google.android.gms.maps.model.internal.zzg polygon);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzz {
    }
}
