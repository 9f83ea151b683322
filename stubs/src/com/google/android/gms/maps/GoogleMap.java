/*
 * Unlike the library's map, this one draws nothing and runs no animation: camera target, padding,
 * map type and settings are only stored, and every camera change takes effect inside the call that
 * asks for it.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.IndoorBuilding;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.internal.zzf;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Services' GoogleMap: a map without tiles that keeps its camera target, its
 * padding, its settings and its markers. Camera moves take effect at once, animated or not.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0));
    private final int[] padding = new int[4];
    private final UiSettings uiSettings = new UiSettings();
    private final List<zzf> markers = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnCameraChangeListener cameraChangeListener;

    GoogleMap() {
    }

    /** The decompiled ready stubs wrap a binder map; the stand-in keeps the map's state itself. */
    public GoogleMap(IGoogleMapDelegate delegate) {
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        // The new position holds only the target; the library's CameraPosition also carries zoom,
        // tilt and bearing.
        camera = new CameraPosition(update.target);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    /** Told the new position after every camera move. */
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void animateCamera(CameraUpdate update) {
        // The library's animateCamera returns before the move ends; here the move is already done,
        // and the change listener already told, when it returns.
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Padding is only stored; the library's map shifts its controls and visible centre by it.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    /** Puts a marker on the map at the options' position. */
    public Marker addMarker(MarkerOptions options) {
        zzf marker = new MapMarker(options.getPosition());
        markers.add(marker);
        return new Marker(marker);
    }

    /** A marker as the map holds it. */
    private final class MapMarker implements zzf {

        private LatLng position;

        MapMarker(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public void setPosition(LatLng position) {
            this.position = position;
        }

        @Override
        public void remove() {
            markers.remove(this);
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnCircleClickListener {
        void onCircleClick(Circle circle);
    }

    public interface OnGroundOverlayClickListener {
        void onGroundOverlayClick(GroundOverlay groundOverlay);
    }

    public interface OnIndoorStateChangeListener {
        void onIndoorBuildingFocused();

        void onIndoorLevelActivated(IndoorBuilding building);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
