package com.google.android.gms.location.internal;

import android.os.IInterface;

/**
 * Stand-in for Play Services' obfuscated service holder: it holds the bound location service, and
 * a(holder) checks that there is one.
 */
public class zzb {

    private final IInterface service;

    public zzb(IInterface service) {
        this.service = service;
    }

    public IInterface zzasa() {
        return service;
    }

    public static void a(zzb holder) {
        if (holder.service == null) {
            throw new IllegalStateException("Not connected to the location service");
        }
    }
}
