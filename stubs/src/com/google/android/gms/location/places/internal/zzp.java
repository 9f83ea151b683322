package com.google.android.gms.location.places.internal;

import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play Services' obfuscated place likelihoods request, the owner of the decompiled
 * likelihoods call: a(owner) and b(owner) give its point and filter.
 */
public class zzp {

    private final LatLng near;
    private final PlaceFilter filter;

    public zzp(LatLng near, PlaceFilter filter) {
        this.near = near;
        this.filter = filter;
    }

    public static LatLng a(zzp request) {
        return request.near;
    }

    public static PlaceFilter b(zzp request) {
        return request.filter;
    }
}
