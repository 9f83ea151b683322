package com.google.android.gms.location.places;

/**
 * Stand-in for Play Services' PlaceReport, which only the decompiled report call passes along.
 */
public final class PlaceReport {
}
