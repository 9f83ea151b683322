package com.google.android.gms.location;

/**
 * Stand-in for Play Services' geofencing request, which only the decompiled geofence call passes along.
 */
public final class GeofencingRequest {
}
