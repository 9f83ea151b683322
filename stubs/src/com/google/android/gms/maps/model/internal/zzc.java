package com.google.android.gms.maps.model.internal;

/**
 * Stand-in for Play Services' obfuscated ground overlay delegate (IGroundOverlayDelegate), which
 * the decompiled click stubs wrap.
 */
public interface zzc {
}
