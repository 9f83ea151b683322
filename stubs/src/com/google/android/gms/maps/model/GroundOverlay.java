package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.internal.zzc;

/**
 * Stand-in for Play Services' GroundOverlay: a handle on a ground overlay, which the decompiled
 * click stubs make for their listeners.
 */
public final class GroundOverlay {

    private final zzc delegate;

    public GroundOverlay(zzc delegate) {
        this.delegate = delegate;
    }
}
