package com.google.android.gms.location.internal;

import com.google.android.gms.location.LocationRequest;

/**
 * Stand-in for Play Services' LocationRequestInternal: a LocationRequest in the form the callback
 * overload of the location client takes.
 */
public final class LocationRequestInternal {

    private final LocationRequest request;

    private LocationRequestInternal(LocationRequest request) {
        this.request = request;
    }

    public static LocationRequestInternal zzb(LocationRequest request) {
        return new LocationRequestInternal(request);
    }
}
