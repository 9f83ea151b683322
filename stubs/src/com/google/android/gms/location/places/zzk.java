package com.google.android.gms.location.places;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.ApiCall;

/**
 * Stand-in for Play Services' obfuscated places result sink: the places clients hand it the
 * result, and it completes the call it was made for. Its nested types are the bases of the
 * decompiled places calls in unnamed/.
 */
public class zzk {

    private final ApiCall call;

    public zzk(zza call) {
        this.call = call;
    }

    public zzk(zzf call) {
        this.call = call;
    }

    /** The context is where the real library resolves places; the gazetteer needs none. */
    public zzk(zzc call, Context context) {
        this.call = call;
    }

    public zzk(zzd call, Context context) {
        this.call = call;
    }

    /** Completes the call with the result a client computed. */
    public void deliver(Result result) {
        call.zzc(result);
    }

    /** Base of the autocomplete call. */
    public abstract static class zza extends ApiCall {
        public zza(Api api, GoogleApiClient client) {
            super(api, client);
        }
    }

    /** Base of the calls that give places (add, by ids). */
    public abstract static class zzc extends ApiCall {
        public zzc(Api api, GoogleApiClient client) {
            super(api, client);
        }
    }

    /** Base of the current-place call. */
    public abstract static class zzd extends ApiCall {
        public zzd(Api api, GoogleApiClient client) {
            super(api, client);
        }
    }

    /** Base of the report call. */
    public abstract static class zzf extends ApiCall {
        public zzf(Api api, GoogleApiClient client) {
            super(api, client);
        }
    }
}
