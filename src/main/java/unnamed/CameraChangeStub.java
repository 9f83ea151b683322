/*
 * Receives camera-position changes through the zze.zza callback base and hands each
 * CameraPosition, unchanged, to the OnCameraChangeListener supplied at construction, with no
 * filtering or copying in between.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zze;
import com.google.android.gms.maps.model.CameraPosition;

public class CameraChangeStub extends zze.zza {
  final GoogleMap map;

  final GoogleMap.OnCameraChangeListener listener;

  public CameraChangeStub(GoogleMap map, GoogleMap.OnCameraChangeListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void onCameraChange(CameraPosition v) {
    this.listener.onCameraChange(v);
  }
}
