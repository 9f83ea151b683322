package com.google.android.gms.dynamic;

/**
 * Stand-in for Play Services' obfuscated object wrapper interface (IObjectWrapper), which carries
 * an object across the map binder stubs.
 */
public interface zzd {
}
