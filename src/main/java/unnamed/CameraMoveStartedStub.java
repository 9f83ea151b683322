/*
 * Forwards camera-move-start notifications from the zzi.zza callback base to an
 * OnCameraMoveStartedListener, handing the int argument through unchanged with no range check or
 * mapping of its value.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzi;

public class CameraMoveStartedStub extends zzi.zza {
  final GoogleMap map;

  final GoogleMap.OnCameraMoveStartedListener listener;

  public CameraMoveStartedStub(GoogleMap map, GoogleMap.OnCameraMoveStartedListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void onCameraMoveStarted(int v) {
    this.listener.onCameraMoveStarted(v);
  }
}
