package com.google.android.gms.location.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ApiCall;

/**
 * Stand-in for Play Services' obfuscated geofencing API type, the owner of the decompiled
 * geofence calls; it holds their base.
 */
public class zzf {

    /** Base of the geofence calls; the call is also the sink the client completes. */
    public abstract static class a extends ApiCall {
        public a(GoogleApiClient client) {
            super(client);
        }
    }
}
