package com.google.android.gms.location.places;

/**
 * Stand-in for Play Services' AutocompleteFilter (the app passes none).
 */
public final class AutocompleteFilter {
}
