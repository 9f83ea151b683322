package com.google.android.gms.location.places.internal;

/**
 * Stand-in for Play Services' PlaceLikelihoodEntity: how likely the device is at a place.
 */
public final class PlaceLikelihoodEntity {

    private final float likelihood;

    public PlaceLikelihoodEntity(float likelihood) {
        this.likelihood = likelihood;
    }

    public float getLikelihood() {
        return likelihood;
    }
}
