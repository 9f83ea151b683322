package com.google.android.gms.location.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsApi;

/**
 * Stand-in for Play Services' settings API (obfuscated zzq): the check passes when the provider
 * the requests need is on (GPS for high accuracy, else network or GPS); otherwise the resolution
 * opens the system's location settings.
 */
public class zzq implements SettingsApi {

    @Override
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest request) {
        BasePendingResult<LocationSettingsResult> result = new BasePendingResult<LocationSettingsResult>() {
            @Override
            protected LocationSettingsResult createFailedResult(Status status) {
                return new LocationSettingsResult(status);
            }
        };
        result.setResult(new LocationSettingsResult(check(client.getContext(), request)));
        return result;
    }

    static Status check(Context context, LocationSettingsRequest request) {
        boolean needsGps = false;
        // Only priorities are read; a request's need for Bluetooth LE is ignored, unlike Play
        // Services.
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            needsGps |= locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY;
        }
        LocationManager manager = zzd.locationManager(context);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || (!needsGps && network)) {
            return new Status(LocationSettingsStatusCodes.SUCCESS);
        }
        // Unlike Play Services, whose resolution shows its own dialog to turn location on, this
        // one opens the system location settings screen.
        PendingIntent settings = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, settings);
    }
}
