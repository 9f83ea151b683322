package com.google.android.gms.maps;

/**
 * Stand-in for Play Services' StreetViewPanoramaView: only the type of its ready stub's owner (a),
 * which the decompiled stubs in unnamed/ name.
 */
public final class StreetViewPanoramaView {

    private StreetViewPanoramaView() {
    }

    /** The owner type of the ready stub (obfuscated); nothing makes one here. */
    public static final class a {
        private a() {
        }
    }
}
