package com.google.android.gms.maps;

/**
 * Stand-in for Play Services' UiSettings: which gestures and controls the map offers. The
 * placeholder map has neither, so the settings are only kept.
 */
public final class UiSettings {

    private boolean allGesturesEnabled = true;
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
