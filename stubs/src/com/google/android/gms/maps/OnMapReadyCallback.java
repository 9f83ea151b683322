package com.google.android.gms.maps;

/**
 * Stand-in for Play Services' OnMapReadyCallback: receives the map once it can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
