package com.google.android.gms.maps.model.internal;

/**
 * Stand-in for Play Services' obfuscated polyline delegate (IPolylineDelegate), which the
 * decompiled click stubs wrap.
 */
public interface IPolylineDelegate {
}
