package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder map ready callback; the decompiled stubs in
 * unnamed/ extend its zza.
 */
public interface zzt {

    void zza(IGoogleMapDelegate map);

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements zzt {
    }
}
