package com.google.android.gms.location.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ApiCall;

/**
 * Stand-in for Play Services' obfuscated activity-updates API type, the owner of two decompiled
 * intent calls; it holds their base.
 */
public class zza {

    /** Base of the intent update calls. */
    public abstract static class a extends ApiCall {
        public a(GoogleApiClient client) {
            super(client);
        }
    }
}
