package com.lantara.android.template;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import unnamed.CancelToMainListener;
import unnamed.ClickToMainListener;
import unnamed.LocationSettingsResultCallback;
import unnamed.LocationRationaleCancelListener;
import unnamed.LocationRationaleClickListener;

/**
 * Base of the screens that need the device location: once its location client connects it asks for
 * the location permission (with a rationale when Android advises one), checks the device location
 * settings (offering their resolution, request 1003) and then receives location updates.
 */
public class BaseRideActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, LocationListener {

    /** Request code of the location permission request. */
    public static final int REQUEST_LOCATION_PERMISSION = 1002;
    /** Request code of the location settings resolution (see LocationSettingsResultCallback). */
    public static final int REQUEST_LOCATION_SETTINGS = 1003;

    private GoogleApiClient locationClient;
    private LocationRequest locationRequest;
    /**
     * Set while the location settings resolution is showing, so it is not offered twice;
     * onActivityResult clears it.
     */
    private boolean resolvingLocation = false;
    /**
     * True only while updates are requested on the current connection.
     */
    private boolean receivingUpdates = false;

    // Accessors used by LocationSettingsResultCallback.
    public static boolean isResolvingLocation(BaseRideActivity activity) {
        return activity.resolvingLocation;
    }

    public static void setResolvingLocation(BaseRideActivity activity, boolean resolving) {
        activity.resolvingLocation = resolving;
    }

    /**
     * Asks Android for the location permission; the answer arrives in onRequestPermissionsResult.
     */
    public static void requestLocationPermission(BaseRideActivity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Updates come about every 10 s, but never more often than every 5 s.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000)
                .setFastestInterval(5000);
        locationClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with disconnect in onStop; each reconnect runs the whole location check again
        // from onConnected.
        locationClient.connect();
    }

    @Override
    protected void onStop() {
        // Updates must be removed while the client is still connected, so this comes before
        // disconnect.
        stopLocationUpdates();
        locationClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        checkLocationAccess();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // A suspended connection drops its updates; clearing the flag lets startLocationUpdates
        // request them again.
        receivingUpdates = false;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Without a location client the screen works on without location updates.
    }

    /** The push receiver's call: the location path (MainActivity also reloads the rides there). */
    public void checkLocationPermission() {
        checkLocationAccess();
    }

    /**
     * The location path: with the permission, checks the location settings; without it, shows the
     * rationale first when Android advises one, else asks for the permission.
     */
    private void checkLocationAccess() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            checkLocationSettings();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // OK, or cancelling, goes on to the permission request.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.location_permission_title)
                    .setMessage(R.string.location_permission_rationale)
                    .setPositiveButton(android.R.string.ok, new LocationRationaleClickListener(this))
                    .setOnCancelListener(new LocationRationaleCancelListener(this))
                    .show();
        } else {
            requestLocationPermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // An interrupted request comes back with empty results and is handled as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationSettings();
            } else {
                // Refused: the screen can't follow the user, so the user is sent back to the main
                // screen, which works without a location.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.location_permission_title)
                        .setMessage(R.string.location_permission_denied)
                        .setPositiveButton(android.R.string.ok, new ClickToMainListener(this))
                        .setOnCancelListener(new CancelToMainListener(this))
                        .show();
            }
        }
    }

    /**
     * Checks that the device location settings suit the request; LocationSettingsResultCallback then
     * starts the updates or offers the resolution.
     */
    private void checkLocationSettings() {
        // Without a connection there is nothing to check against; onConnected runs the check again
        // later.
        if (!locationClient.isConnected()) {
            // onConnected comes back here.
            return;
        }
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build();
        LocationServices.SettingsApi.checkLocationSettings(locationClient, settingsRequest)
                .setResultCallback(new LocationSettingsResultCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION_SETTINGS) {
            // Cleared whatever the outcome, so a later check can offer the resolution again.
            setResolvingLocation(this, false);
            // If the resolution is cancelled, no updates start until the next check.
            if (resultCode == Activity.RESULT_OK) {
                startLocationUpdates();
            }
        }
    }

    /**
     * Starts the location updates, once the permission is granted and the client connected.
     */
    public void startLocationUpdates() {
        // The flag stops a second registration of the same listener.
        if (!receivingUpdates && locationClient.isConnected()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, locationRequest, this);
            receivingUpdates = true;
        }
    }

    private void stopLocationUpdates() {
        if (receivingUpdates && locationClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(locationClient, this);
        }
        // Cleared even when disconnected, because the client's updates end with its connection.
        receivingUpdates = false;
    }

    /**
     * A location update; subclasses pass it on to what they show.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Brings the main screen back to the top, closing the screens above it.
     */
    public void sendToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes the screens above MainActivity; SINGLE_TOP keeps its existing instance,
        // which receives the intent in onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
