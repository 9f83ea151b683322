package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.internal.IPolylineDelegate;

/**
 * Stand-in for Play Services' Polyline: a handle on a polyline, which the decompiled click stubs
 * make for their listeners.
 */
public final class Polyline {

    private final IPolylineDelegate delegate;

    public Polyline(IPolylineDelegate delegate) {
        this.delegate = delegate;
    }
}
