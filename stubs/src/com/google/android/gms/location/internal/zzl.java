package com.google.android.gms.location.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzg;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.List;

/**
 * Stand-in for Play Services' obfuscated location client, which the decompiled location calls in
 * unnamed/ run against. Listener updates and the settings check work as the public APIs do (from
 * LocationManager); what the stand-in has no source for (geofences, intent and callback updates,
 * mock locations) fails with a RemoteException, as a call to a missing service would.
 */
public class zzl implements Api.zze {

    private final Context context;

    /**
     * Only the context is kept: the looper, callbacks, listener, tag and settings are ignored, so
     * no connection is ever made or reported, unlike a Play Services client.
     */
    public zzl(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener, String tag, zzg clientSettings) {
        this.context = context;
    }

    public void zza(LocationRequest request, LocationListener listener, Looper looper, zzd.b callback) {
        zzd.requestUpdates(context, request, listener, looper);
        // The status is delivered before this returns, whereas Play Services completes the call
        // only when its service answers.
        callback.deliver(Status.sq);
    }

    public void zza(LocationListener listener, zzd.b callback) {
        zzd.removeUpdates(context, listener);
        callback.deliver(Status.sq);
    }

    /** Flush: updates go straight to the listeners, so nothing is ever held back. */
    public void zza(zzd.b callback) {
        callback.deliver(Status.sq);
    }

    public void zza(LocationSettingsRequest request, LocationServices.zza call, String tag) {
        call.zzc((Result) new com.google.android.gms.location.LocationSettingsResult(zzq.check(context, request)));
    }

    public void zza(GeofencingRequest request, PendingIntent intent, zzf.a call) throws RemoteException {
        throw unavailable("geofences");
    }

    public void zza(List ids, zzf.a call) throws RemoteException {
        throw unavailable("geofences");
    }

    public void zza(PendingIntent intent, zzf.a call) throws RemoteException {
        throw unavailable("geofences");
    }

    public void zza(LocationRequestInternal request, LocationCallback locationCallback, Looper looper,
            zzd.b callback) throws RemoteException {
        throw unavailable("callback updates");
    }

    public void zza(LocationCallback locationCallback, zzd.b callback) throws RemoteException {
        throw unavailable("callback updates");
    }

    public void zza(LocationRequest request, PendingIntent intent, zzd.b callback) throws RemoteException {
        throw unavailable("intent updates");
    }

    public void zza(PendingIntent intent, zzd.b callback) throws RemoteException {
        throw unavailable("intent updates");
    }

    public void zzb(PendingIntent intent) throws RemoteException {
        throw unavailable("intent updates");
    }

    public void zza(long intervalMillis, PendingIntent intent) throws RemoteException {
        throw unavailable("intent updates");
    }

    public void zzc(Location location) throws RemoteException {
        throw unavailable("mock locations");
    }

    public void zzby(boolean mockMode) throws RemoteException {
        throw unavailable("mock locations");
    }

    private static RemoteException unavailable(String what) {
        return new RemoteException("The Play Services stand-in has no " + what);
    }
}
