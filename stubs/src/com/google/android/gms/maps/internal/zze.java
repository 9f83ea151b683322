package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder camera change callback; the decompiled stubs
 * in unnamed/ extend its zza.
 */
public interface zze {

    void onCameraChange(com.google.android.gms.maps.model.CameraPosition position);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zze {
    }
}
