package com.google.android.gms.maps;

/**
 * Stand-in for Play Services' StreetViewPanoramaFragment: only the type of its ready stub's owner
 * (a), which the decompiled stubs in unnamed/ name.
 */
public final class StreetViewPanoramaFragment {

    private StreetViewPanoramaFragment() {
    }

    /** The owner type of the ready stub (obfuscated); nothing makes one here. */
    public static final class a {
        private a() {
        }
    }
}
