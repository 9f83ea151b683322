package com.google.android.gms.location.places.ui;

import android.app.Fragment;

/**
 * Stand-in for Play Services' PlaceAutocompleteFragment, which only two decompiled listeners in
 * unnamed/ name (the app searches in its own PlacesActivity): it keeps the search text.
 */
public class PlaceAutocompleteFragment extends Fragment {

    private CharSequence text = "";

    /**
     * Only kept; Play Services shows it in the search field.
     */
    public void setText(CharSequence text) {
        this.text = text;
    }

    /**
     * The search icon's click (obfuscated). The real fragment opens its search screen here; the
     * stand-in has no such screen, so the click changes nothing.
     */
    public static void a(PlaceAutocompleteFragment fragment) {
    }
}
