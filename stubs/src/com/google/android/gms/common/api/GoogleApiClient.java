package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Play Services' GoogleApiClient. Nothing here talks to a service, so a client is
 * connected as soon as it is built, and the APIs read their device state through its context.
 */
public class GoogleApiClient {

    private final Context context;

    GoogleApiClient(Context context) {
        this.context = context;
    }

    /** Always true: there is no service connection that could be pending or lost. */
    public boolean isConnected() {
        return true;
    }

    /** The context the client was built with; the APIs reach the system services through it. */
    public Context getContext() {
        return context;
    }

    /** Receives connection events; the stand-in has none to report. */
    public interface ConnectionCallbacks {
    }

    /** Receives a failed connection; the stand-in's connection cannot fail. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Builds a client. */
    public static final class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Ties the connection to the activity's lifecycle. The stand-in's connection is open from
         * build on and never fails, so there is nothing to tie and no failure to report.
         */
        public Builder enableAutoManage(FragmentActivity activity, int clientId,
                OnConnectionFailedListener failedListener) {
            return this;
        }

        /** Adds an API. Every stand-in API works on any client, so there is nothing to record. */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
