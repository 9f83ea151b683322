package com.google.android.gms.location.internal;

import android.os.IInterface;

/**
 * Stand-in for Play Services' obfuscated service provider interface: zzarz checks the connection,
 * zzasa gives the service.
 */
public interface zzp {
    void zzarz();

    IInterface zzasa();
}
