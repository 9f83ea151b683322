package com.google.android.gms.dynamic;

/**
 * Stand-in for Play Services' obfuscated object wrapper (ObjectWrapper): zzac wraps an object,
 * zzad gives it back.
 */
public final class zze implements zzd {

    private final Object wrapped;

    private zze(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static zzd zzac(Object object) {
        return new zze(object);
    }

    public static Object zzad(zzd wrapper) {
        return ((zze) wrapper).wrapped;
    }
}
