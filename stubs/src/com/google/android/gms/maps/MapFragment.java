package com.google.android.gms.maps;

/**
 * Stand-in for Play Services' MapFragment (the app uses SupportMapFragment): only the type of its
 * ready stub's owner (a), which the decompiled stubs in unnamed/ name.
 */
public final class MapFragment {

    private MapFragment() {
    }

    /** The owner type of the ready stub (obfuscated); nothing makes one here. */
    public static final class a {
        private a() {
        }
    }
}
