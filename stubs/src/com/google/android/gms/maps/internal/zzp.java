package com.google.android.gms.maps.internal;

import android.location.Location;
import android.os.RemoteException;

/**
 * Stand-in for Play Services' obfuscated map-side location listener, which a LocationSource
 * reports to.
 */
public interface zzp {
    void zzd(Location location) throws RemoteException;
}
