package com.google.android.gms.location;

/**
 * Stand-in for Play Services' LocationSettingsStatusCodes. Compile-time constants, since callers
 * switch on them.
 */
public final class LocationSettingsStatusCodes {

    /** The settings allow the requested updates. */
    public static final int SUCCESS = 0;

    /** The settings must change first; the status's resolution opens the screen to change them. */
    public static final int RESOLUTION_REQUIRED = 6;

    private LocationSettingsStatusCodes() {
    }
}
