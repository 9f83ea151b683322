package com.google.android.gms.common.internal;

/**
 * Stand-in for Play Services' obfuscated client settings type, which LocationServicesApi only
 * passes along.
 */
public final class zzg {
}
