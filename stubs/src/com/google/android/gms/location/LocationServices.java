package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ApiCall;
import com.google.android.gms.location.internal.zzd;
import com.google.android.gms.location.internal.zzq;

/**
 * Stand-in for Play Services' LocationServices: the API entry and the fused location and settings
 * APIs, both served from Android's LocationManager.
 */
public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new zzd();

    public static final SettingsApi SettingsApi = new zzq();

    private LocationServices() {
    }

    /**
     * Base of the settings check call (obfuscated); the call overrides zzc(Status) to build its
     * failed result.
     */
    public abstract static class zza extends ApiCall {
        public zza(GoogleApiClient client) {
            super(client);
        }
    }
}
