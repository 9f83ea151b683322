package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Play Services' SupportMapFragment: a support-library fragment that shows the same
 * plain placeholder as MapView, with a map behind it.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View placeholder = new View(inflater.getContext());
        placeholder.setBackgroundColor(MapView.PLACEHOLDER_COLOR);
        return placeholder;
    }

    /** Hands the map to the callback in a later turn of the main looper, as a loaded map would. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // No main-thread check, as in MapView.
        MapView.postMapReady(map, callback);
    }

    /** The owner type of the ready stub (obfuscated); nothing makes one here. */
    public static final class a {
        private a() {
        }
    }
}
