package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder marker click callback; the decompiled stubs
 * in unnamed/ extend its zza.
 */
public interface zzu {

    boolean zza(com.google.android.gms.maps.model.internal.zzf marker);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzu {
    }
}
