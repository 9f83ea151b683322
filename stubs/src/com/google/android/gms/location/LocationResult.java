package com.google.android.gms.location;

/**
 * Stand-in for Play Services' LocationResult, which only the decompiled callback dispatcher passes along.
 */
public final class LocationResult {
}
