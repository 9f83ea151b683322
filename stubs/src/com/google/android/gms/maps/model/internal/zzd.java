package com.google.android.gms.maps.model.internal;

/**
 * Stand-in for Play Services' obfuscated indoor building delegate (IIndoorBuildingDelegate), which
 * the decompiled click stubs wrap.
 */
public interface zzd {
}
