package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Services' GoogleApiClient. Nothing here talks to a service, so a client is
 * connected as soon as it is built, and the APIs read their device state through its context.
 */
public class GoogleApiClient {

    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks;

    GoogleApiClient(Context context, List<ConnectionCallbacks> connectionCallbacks) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
    }

    /** The connection is open from build on, so the callbacks hear at once that it is there. */
    public void connect() {
        for (ConnectionCallbacks callbacks : connectionCallbacks) {
            callbacks.onConnected(null);
        }
    }

    /** There is no service connection to close. */
    public void disconnect() {
    }

    /** Always true: there is no service connection that could be pending or lost. */
    public boolean isConnected() {
        // Play Services gives false until the connection completes; this stub gives true even
        // before connect().
        return true;
    }

    /** The context the client was built with; the APIs reach the system services through it. */
    public Context getContext() {
        return context;
    }

    /** Receives connection events; the stand-in reports only the connection from connect(). */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Receives a failed connection; the stand-in's connection cannot fail. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Builds a client. */
    public static final class Builder {

        private final Context context;
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Ties the connection to the activity's lifecycle. The stand-in's connection is open from
         * build on and never fails, so there is nothing to tie and no failure to report.
         */
        public Builder enableAutoManage(FragmentActivity activity, int clientId,
                OnConnectionFailedListener failedListener) {
            // Play Services then connects the client when the activity starts; here nothing
            // connects, and no callback runs, until connect() is called.
            return this;
        }

        /** Adds an API. Every stand-in API works on any client, so there is nothing to record. */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        /** The stand-in's connection cannot fail, so the listener is never called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, connectionCallbacks);
        }
    }
}
