package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder info window adapter callback; the decompiled
 * stubs in unnamed/ extend its zza.
 */
public interface zzd {

    com.google.android.gms.dynamic.zzd zzh(com.google.android.gms.maps.model.internal.zzf marker);

    com.google.android.gms.dynamic.zzd zzi(com.google.android.gms.maps.model.internal.zzf marker);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzd {
    }
}
