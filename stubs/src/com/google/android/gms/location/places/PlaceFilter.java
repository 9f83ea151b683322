package com.google.android.gms.location.places;

/**
 * Stand-in for Play Services' PlaceFilter, which only the decompiled current-place call passes along.
 */
public final class PlaceFilter {
}
