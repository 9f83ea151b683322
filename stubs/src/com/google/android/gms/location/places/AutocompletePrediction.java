package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/**
 * Stand-in for Play Services' AutocompletePrediction: one suggestion for the typed text.
 */
public interface AutocompletePrediction {
    String getPlaceId();

    /** The name and address in one line; the app passes no style to mark the match with. */
    CharSequence getFullText(CharacterStyle matchStyle);
}
