package com.google.android.gms.maps.model.internal;

/**
 * Stand-in for Play Services' obfuscated circle delegate (ICircleDelegate), which the decompiled
 * click stubs wrap.
 */
public interface zzb {
}
