package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play Services' FusedLocationProviderApi: the device location, served from Android's
 * LocationManager.
 */
public interface FusedLocationProviderApi {

    /** The newest last known location of any provider, or null when there is none. */
    Location getLastLocation(GoogleApiClient client);

    /** Sends updates to the listener on the main thread until they are removed. */
    PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            LocationListener listener);

    PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
