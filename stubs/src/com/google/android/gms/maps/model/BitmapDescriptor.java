package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Play Services' BitmapDescriptor: a marker icon, as a bitmap or a drawable resource.
 */
public final class BitmapDescriptor {

    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
