package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.internal.zzd;

/**
 * Stand-in for Play Services' IndoorBuilding: a handle on a indoor building, which the decompiled
 * click stubs make for their listeners.
 */
public final class IndoorBuilding {

    private final zzd delegate;

    public IndoorBuilding(zzd delegate) {
        this.delegate = delegate;
    }
}
