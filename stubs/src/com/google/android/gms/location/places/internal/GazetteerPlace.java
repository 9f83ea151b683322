package com.google.android.gms.location.places.internal;

import android.text.style.CharacterStyle;

import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for a Play Services place and its suggestion: one entry of the places gazetteer
 * (stubs/data/gms/places.json).
 */
final class GazetteerPlace implements Place, AutocompletePrediction {

    String id;
    String name;
    String address;
    double lat;
    double lng;

    @Override
    public String getPlaceId() {
        return id;
    }

    /**
     * Ignores matchStyle, unlike Play Services, which applies it to the matched parts of the text.
     */
    @Override
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return name + ", " + address;
    }

    @Override
    public CharSequence getName() {
        return name;
    }

    @Override
    public CharSequence getAddress() {
        return address;
    }

    @Override
    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }
}
