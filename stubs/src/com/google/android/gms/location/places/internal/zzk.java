package com.google.android.gms.location.places.internal;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.PlaceReport;

/**
 * Stand-in for Play Services' obfuscated place detection client, which the decompiled
 * current-place and report calls run against. The stand-in has no device place detection, so both
 * fail with a RemoteException, as a call to a missing service would.
 */
public class zzk implements Api.zzb {

    private final Context context;

    public zzk(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void zza(com.google.android.gms.location.places.zzk sink, PlaceFilter filter) throws RemoteException {
        throw new RemoteException("The Play Services stand-in has no current place");
    }

    public void zza(com.google.android.gms.location.places.zzk sink, PlaceReport report) throws RemoteException {
        throw new RemoteException("The Play Services stand-in takes no place reports");
    }
}
