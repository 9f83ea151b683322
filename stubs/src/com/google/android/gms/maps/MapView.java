package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Play Services' MapView: a plain placeholder view (one flat colour) with a map
 * behind it. The placeholder has no tiles or renderer, so the lifecycle calls have nothing to
 * start, stop or trim.
 */
public class MapView extends FrameLayout {

    /** The placeholder's colour, shared with SupportMapFragment. */
    static final int PLACEHOLDER_COLOR = 0xFFE8E4D8;

    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        super(context);
        setBackgroundColor(PLACEHOLDER_COLOR);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(PLACEHOLDER_COLOR);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    /** Hands the map to the callback in a later turn of the main looper, as a loaded map would. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Any thread may call this here; Play Services requires the main thread.
        postMapReady(map, callback);
    }

    static void postMapReady(final GoogleMap map, final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /** The owner type of the ready stub (obfuscated); nothing makes one here. */
    public static final class a {
        private a() {
        }
    }
}
