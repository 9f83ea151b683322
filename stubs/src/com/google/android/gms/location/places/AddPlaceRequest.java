package com.google.android.gms.location.places;

/**
 * Stand-in for Play Services' AddPlaceRequest, which only the decompiled add-place call passes along.
 */
public final class AddPlaceRequest {
}
