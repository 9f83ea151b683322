package com.google.android.gms.location.places.internal;

/**
 * Stand-in for Play Services' obfuscated place detection API type, the owner of the decompiled
 * current-place and report calls.
 */
public class zzj {
}
