package com.google.android.gms.location.places.internal;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.places.AddPlaceRequest;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

/**
 * Stand-in for Play Services' obfuscated GeoData client, which the decompiled places calls in
 * unnamed/ run against. Suggestions and lookups by id search the gazetteer, as the public GeoData
 * API does; adding places and place likelihoods fail with a RemoteException, as a call to a
 * missing service would.
 */
public class zze implements Api.zzb {

    private final Context context;

    public zze(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void zza(com.google.android.gms.location.places.zzk sink, String query, LatLngBounds bounds,
            AutocompleteFilter filter) {
        // The filter is ignored here too, as in zzd.predictions.
        sink.deliver(zzd.predictions(query, bounds));
    }

    public void zza(com.google.android.gms.location.places.zze sink, String placeId) {
        sink.deliver(zzd.places(java.util.Collections.singletonList(placeId)));
    }

    public void zza(com.google.android.gms.location.places.zzk sink, List placeIds) {
        sink.deliver(zzd.places(placeIds));
    }

    public void zza(com.google.android.gms.location.places.zzk sink, AddPlaceRequest request) throws RemoteException {
        throw new RemoteException("The Play Services stand-in cannot add places");
    }

    public void zza(com.google.android.gms.location.places.zze sink, LatLng near, int limit, int offset,
            PlaceFilter filter) throws RemoteException {
        throw new RemoteException("The Play Services stand-in has no place likelihoods");
    }
}
