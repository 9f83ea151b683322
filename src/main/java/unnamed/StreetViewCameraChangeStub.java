/*
 * Relays Street View camera changes from the zzab.zza callback base to an
 * OnStreetViewPanoramaCameraChangeListener, passing each StreetViewPanoramaCamera through
 * unchanged with no filtering or conversion.
 */
package unnamed;

import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.internal.zzab;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public class StreetViewCameraChangeStub extends zzab.zza {
  final StreetViewPanorama panorama;

  final StreetViewPanorama.OnStreetViewPanoramaCameraChangeListener listener;

  public StreetViewCameraChangeStub(StreetViewPanorama panorama, StreetViewPanorama.OnStreetViewPanoramaCameraChangeListener listener) {
    super();
    this.panorama = panorama;
    this.listener = listener;
  }

  /**
   * Runs on each camera change the base reports; the panorama field is not involved in the call.
   */
  @Override
  public void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera v) {
    this.listener.onStreetViewPanoramaCameraChange(v);
  }
}
