package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder ground overlay click callback; the decompiled
 * stubs in unnamed/ extend its zza.
 */
public interface zzk {

    void zza(com.google.android.gms.maps.model.internal.zzc groundOverlay);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzk {
    }
}
