/*
 * Adapts the zzf.zza callback base to GoogleMap.OnCameraIdleListener, so each onCameraIdle call it
 * receives is passed straight to the listener supplied at construction.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzf;

public class CameraIdleStub extends zzf.zza {
  final GoogleMap map;

  final GoogleMap.OnCameraIdleListener listener;

  public CameraIdleStub(GoogleMap map, GoogleMap.OnCameraIdleListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void onCameraIdle() {
    this.listener.onCameraIdle();
  }
}
