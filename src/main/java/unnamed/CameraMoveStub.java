/*
 * Adapts the zzh.zza callback base to GoogleMap.OnCameraMoveListener, so each argument-free
 * onCameraMove call it receives goes straight to the listener supplied at construction.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzh;

public class CameraMoveStub extends zzh.zza {
  final GoogleMap map;

  final GoogleMap.OnCameraMoveListener listener;

  public CameraMoveStub(GoogleMap map, GoogleMap.OnCameraMoveListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void onCameraMove() {
    this.listener.onCameraMove();
  }
}
