package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder camera idle callback; the decompiled stubs in
 * unnamed/ extend its zza.
 */
public interface zzf {

    void onCameraIdle();

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzf {
    }
}
