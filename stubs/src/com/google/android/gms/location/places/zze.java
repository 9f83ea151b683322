package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.ApiCall;

/**
 * Stand-in for Play Services' obfuscated place-detail result sink: the places client hands it the
 * result, and it completes the call it was made for. Its nested types are the bases of the
 * decompiled place-by-id and likelihood calls in unnamed/.
 */
public class zze {

    private final ApiCall call;

    public zze(zza call) {
        this.call = call;
    }

    public zze(zzb call) {
        this.call = call;
    }

    /** Completes the call with the result a client computed. */
    public void deliver(Result result) {
        call.zzc(result);
    }

    /** Base of the place likelihoods call. */
    public abstract static class zza extends ApiCall {
        public zza(Api api, GoogleApiClient client) {
            super(api, client);
        }
    }

    /** Base of the place-by-id call. */
    public abstract static class zzb extends ApiCall {
        public zzb(Api api, GoogleApiClient client) {
            super(api, client);
        }
    }
}
