package com.google.android.gms.maps.internal;

/**
 * Stand-in for Play Services' IGoogleMapDelegate, the binder side of a map that the decompiled
 * ready stubs wrap.
 */
public interface IGoogleMapDelegate {
}
