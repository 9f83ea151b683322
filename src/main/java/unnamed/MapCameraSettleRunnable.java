package unnamed;

import com.lantara.android.template.CustomMapView;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stores the current camera target and notifies the drag listener if it still
 * equals the position captured when this runnable was created.
 */
public class MapCameraSettleRunnable implements Runnable {

    final CustomMapView mapView;
    final LatLng position;

    public MapCameraSettleRunnable(CustomMapView mapView, LatLng position) {
        this.mapView = mapView;
        this.position = position;
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p/>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public void run() {
        // The stored target is always overwritten, even when the listener is not called.
        CustomMapView.setCameraTarget(mapView, CustomMapView.getMap(mapView).getCameraPosition().target);

        // LatLng equality is exact, so any camera movement since capture skips the drag callback.
        if (CustomMapView.getCameraTarget(mapView).equals(position)) {
            CustomMapView.getMapDragListener(mapView).onMapDragged(CustomMapView.getCameraTarget(mapView));
        }
    }
}
