package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for Play Services' MapsInitializer. The placeholder map needs no renderer or factories,
 * so there is nothing to set up and the result is always success (0).
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return 0;
    }
}
