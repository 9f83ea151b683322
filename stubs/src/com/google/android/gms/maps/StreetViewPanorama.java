/*
 * Only holds its delegate and the listener types; the library's panorama also moves, animates and
 * reports its camera and location.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

/**
 * Stand-in for Play Services' StreetViewPanorama, which only the decompiled street view stubs
 * make; the app shows no street view.
 */
public final class StreetViewPanorama {

    private final IStreetViewPanoramaDelegate delegate;

    public StreetViewPanorama(IStreetViewPanoramaDelegate delegate) {
        this.delegate = delegate;
    }

    public interface OnStreetViewPanoramaCameraChangeListener {
        void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera camera);
    }

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }

    public interface OnStreetViewPanoramaClickListener {
        void onStreetViewPanoramaClick(StreetViewPanoramaOrientation orientation);
    }

    public interface OnStreetViewPanoramaLongClickListener {
        void onStreetViewPanoramaLongClick(StreetViewPanoramaOrientation orientation);
    }
}
