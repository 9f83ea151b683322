package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder snapshot ready callback (a bitmap, or one
 * wrapped by zzaf); the decompiled stubs in unnamed/ extend its zza.
 */
public interface zzag {

    void onSnapshotReady(android.graphics.Bitmap snapshot);

    void zzaf(com.google.android.gms.dynamic.zzd snapshot);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzag {
    }
}
