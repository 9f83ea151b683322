package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' obfuscated maps binder location source interface
 * (ILocationSourceDelegate); the decompiled stubs in unnamed/ extend its zza.
 */
public interface ILocationSourceDelegate {

    void activate(zzp listener);

    void deactivate();

    /** The stub base that the decompiled binder stubs extend. */
    abstract class zza implements ILocationSourceDelegate {
    }
}
