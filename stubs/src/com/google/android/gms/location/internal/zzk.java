package com.google.android.gms.location.internal;

/**
 * Stand-in for Play Services' obfuscated location callback transport; its nested type a owns the
 * decompiled CallbackDispatchHandler.
 */
public class zzk {

    /** The callback transport's owner type. */
    public static class a {
    }
}
