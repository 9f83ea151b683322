package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder my-location button click callback; the
 * decompiled stubs in unnamed/ extend its zza.
 */
public interface zzw {

    boolean onMyLocationButtonClick();

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzw {
    }
}
