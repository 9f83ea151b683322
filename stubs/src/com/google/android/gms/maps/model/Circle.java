package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.internal.zzb;

/**
 * Stand-in for Play Services' Circle: a handle on a circle, which the decompiled click stubs make
 * for their listeners.
 */
public final class Circle {

    private final zzb delegate;

    public Circle(zzb delegate) {
        this.delegate = delegate;
    }
}
