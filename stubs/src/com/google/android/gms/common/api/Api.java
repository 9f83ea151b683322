package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.zzg;

/**
 * Stand-in for Play Services' Api: names one API that a GoogleApiClient is built with. The nested
 * types are the obfuscated client types that the decompiled call classes in unnamed/ use.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Options an API is added with. */
    public interface ApiOptions {
        /** The options of an API that takes none. */
        final class NoOptions implements ApiOptions {
        }
    }

    /** Builds an API's client (the obfuscated client builder). */
    public abstract static class zza {
        public abstract zze zza(Context context, Looper looper, zzg clientSettings, Object options,
                GoogleApiClient.ConnectionCallbacks callbacks,
                GoogleApiClient.OnConnectionFailedListener failedListener);
    }

    /** A connected API client that calls run against (the obfuscated client type). */
    public interface zzb {
    }

    /** A client that an API's builder makes (the obfuscated client type). */
    public interface zze extends zzb {
    }
}
