package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.places.internal.zzd;

/**
 * Stand-in for Play Services' Places: the GeoData API entry and its implementation.
 */
public final class Places {

    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");

    public static final GeoDataApi GeoDataApi = new zzd();

    private Places() {
    }
}
