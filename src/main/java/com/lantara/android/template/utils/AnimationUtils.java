/*
 * Moves a map marker to a target position over 3000 ms by animating its position property. Each
 * frame's LatLng comes from a LatLngEvaluator built with the given interpolator.
 */
package com.lantara.android.template.utils;

import android.animation.ObjectAnimator;
import android.util.Property;

import com.lantara.android.template.LatLngInterpolator;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import unnamed.LatLngEvaluator;

public class AnimationUtils {

    public static void animateMarker(Marker marker, LatLng to, final LatLngInterpolator latLngInterpolator) {
        LatLngEvaluator typeEvaluator = new LatLngEvaluator(latLngInterpolator);
        Property<Marker, LatLng> property = Property.of(Marker.class, LatLng.class, "position");
        // Given one target value, the animator takes its start from the marker's current position.
        ObjectAnimator animator = ObjectAnimator.ofObject(marker, property, typeEvaluator, to);
        animator.setDuration(3000);
        animator.start();
    }

}
