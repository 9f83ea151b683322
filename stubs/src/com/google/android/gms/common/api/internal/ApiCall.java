package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the base of Play Services' API calls that the decompiled call classes in unnamed/
 * extend, with the obfuscated names they override and call.
 */
public abstract class ApiCall extends BasePendingResult<Result> {

    protected final GoogleApiClient client;

    protected ApiCall(GoogleApiClient client) {
        this.client = client;
    }

    /**
     * The api is ignored here, unlike Play Services, which keeps it.
     */
    protected ApiCall(Api api, GoogleApiClient client) {
        this(client);
    }

    /** Runs the call against the connected API client ("doExecute"). */
    protected abstract void zza(Api.zzb apiClient) throws RemoteException;

    /** Completes the call with its result ("setResult"). */
    public final void zzc(Result result) {
        setResult(result);
    }

    /** The result of a failed call ("createFailedResult"): the status itself unless overridden. */
    protected Result zzc(Status status) {
        return status;
    }

    @Override
    protected final Result createFailedResult(Status status) {
        return zzc(status);
    }
}
