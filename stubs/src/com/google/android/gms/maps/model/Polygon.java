package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.internal.zzg;

/**
 * Stand-in for Play Services' Polygon: a handle on a polygon, which the decompiled click stubs
 * make for their listeners.
 */
public final class Polygon {

    private final zzg delegate;

    public Polygon(zzg delegate) {
        this.delegate = delegate;
    }
}
