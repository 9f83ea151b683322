package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder marker drag callback (zzb start, zzc end, zzd
 * drag); the decompiled stubs in unnamed/ extend its zza.
 */
public interface zzv {

    void zzb(com.google.android.gms.maps.model.internal.zzf marker);

    void zzc(com.google.android.gms.maps.model.internal.zzf marker);

    void zzd(com.google.android.gms.maps.model.internal.zzf marker);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzv {
    }
}
