/*
 * Serves fused location from Android's LocationManager: unlike Play Services, the client's
 * connection goes unchecked, results are complete when returned, and the last location is the
 * newest fix of any enabled provider.
 */
package com.google.android.gms.location.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiCall;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Services' fused location API (obfuscated zzd): the last location and the
 * updates come from Android's LocationManager. Also holds the base (a) and the completion (b) of
 * the decompiled fused location calls in unnamed/.
 */
public class zzd implements FusedLocationProviderApi {

    /** The LocationManager listener that forwards to each registered app listener. */
    private static final Map<LocationListener, android.location.LocationListener> FORWARDERS = new HashMap<>();

    @Override
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client.getContext());
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    @Override
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            LocationListener listener) {
        // Updates go to the main looper, unlike Play Services, which delivers them on the calling
        // thread's looper.
        requestUpdates(client.getContext(), request, listener, Looper.getMainLooper());
        return completed(Status.sq);
    }

    @Override
    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        removeUpdates(client.getContext(), listener);
        return completed(Status.sq);
    }

    /**
     * Registers the listener with the provider the request's priority asks for; a listener that is
     * registered again replaces its earlier request.
     */
    static void requestUpdates(Context context, LocationRequest request, final LocationListener listener,
            Looper looper) {
        removeUpdates(context, listener);
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        android.location.LocationListener forwarder = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        synchronized (FORWARDERS) {
            FORWARDERS.put(listener, forwarder);
        }
        // The minimum distance is fixed at 0 and only the interval is passed, so the request's
        // smallest displacement and fastest interval go unused, unlike Play Services.
        locationManager(context).requestLocationUpdates(provider, request.getInterval(), 0f, forwarder,
                looper != null ? looper : Looper.getMainLooper());
    }

    static void removeUpdates(Context context, LocationListener listener) {
        android.location.LocationListener forwarder;
        synchronized (FORWARDERS) {
            forwarder = FORWARDERS.remove(listener);
        }
        if (forwarder != null) {
            locationManager(context).removeUpdates(forwarder);
        }
    }

    static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static PendingResult<Status> completed(Status status) {
        BasePendingResult<Status> result = new BasePendingResult<Status>() {
            @Override
            protected Status createFailedResult(Status failure) {
                return failure;
            }
        };
        result.setResult(status);
        return result;
    }

    /** Base of the fused location calls (obfuscated). */
    public abstract static class a extends ApiCall {
        public a(GoogleApiClient client) {
            super(client);
        }
    }

    /** Completes a fused location call with the status the client reports (obfuscated). */
    public static class b {

        private final a call;

        public b(a call) {
            this.call = call;
        }

        void deliver(Status status) {
            call.zzc((Result) status);
        }
    }
}
