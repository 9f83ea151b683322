package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder info window long click callback; the
 * decompiled stubs in unnamed/ extend its zza.
 */
public interface zzo {

    void zzf(com.google.android.gms.maps.model.internal.zzf marker);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzo {
    }
}
