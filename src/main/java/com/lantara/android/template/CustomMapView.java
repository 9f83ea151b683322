package com.lantara.android.template;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import unnamed.MapCameraSettleRunnable;

/**
 * A MapView that tells its listener where the camera came to rest. Each camera change posts a
 * check a little later; the check reports the target only if the camera has not moved since, so a
 * drag is reported once, when it ends, and moves made by code are reported too.
 */
public class CustomMapView extends MapView implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener {

    /**
     * How long the camera must stay still before it counts as settled.
     */
    private static final long SETTLE_DELAY_MS = 300;

    private GoogleMap map;
    private LatLng cameraTarget;
    private IMapDragListener mapDragListener;

    public CustomMapView(Context context) {
        super(context);
    }

    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setCameraTarget(CustomMapView view, LatLng target) {
        view.cameraTarget = target;
    }

    public static GoogleMap getMap(CustomMapView view) {
        return view.map;
    }

    public static LatLng getCameraTarget(CustomMapView view) {
        return view.cameraTarget;
    }

    public static IMapDragListener getMapDragListener(CustomMapView view) {
        return view.mapDragListener;
    }

    /**
     * Asks for the map here, before the host does, so that the map is held and watched by the time
     * the host's own map callback sets the listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMapAsync(this);
    }

    public void setCameraChangeListener(IMapDragListener listener) {
        mapDragListener = listener;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnCameraChangeListener(this);
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        if (mapDragListener != null) {
            postDelayed(new MapCameraSettleRunnable(this, position.target), SETTLE_DELAY_MS);
        }
    }

    /**
     * Told the map centre each time the camera settles.
     */
    public interface IMapDragListener {
        void onMapDragged(LatLng latLng);
    }
}
