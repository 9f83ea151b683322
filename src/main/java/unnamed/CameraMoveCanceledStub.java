/*
 * Adapts the zzg.zza callback base to GoogleMap.OnCameraMoveCanceledListener, passing each
 * argument-free cancel notification straight to the listener supplied at construction, with
 * nothing done before or after.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzg;

public class CameraMoveCanceledStub extends zzg.zza {
  final GoogleMap map;

  final GoogleMap.OnCameraMoveCanceledListener listener;

  public CameraMoveCanceledStub(GoogleMap map, GoogleMap.OnCameraMoveCanceledListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void onCameraMoveCanceled() {
    this.listener.onCameraMoveCanceled();
  }
}
