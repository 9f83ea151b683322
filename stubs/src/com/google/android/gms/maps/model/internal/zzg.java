package com.google.android.gms.maps.model.internal;

/**
 * Stand-in for Play Services' obfuscated polygon delegate (IPolygonDelegate), which the decompiled
 * click stubs wrap.
 */
public interface zzg {
}
