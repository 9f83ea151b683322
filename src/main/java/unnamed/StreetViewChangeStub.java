/*
 * Relays Street View location changes from the zzac.zza callback base to an
 * OnStreetViewPanoramaChangeListener, passing each StreetViewPanoramaLocation through unchanged
 * with no filtering or conversion.
 */
package unnamed;

import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.internal.zzac;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public class StreetViewChangeStub extends zzac.zza {
  final StreetViewPanorama panorama;

  final StreetViewPanorama.OnStreetViewPanoramaChangeListener listener;

  public StreetViewChangeStub(StreetViewPanorama panorama, StreetViewPanorama.OnStreetViewPanoramaChangeListener listener) {
    super();
    this.panorama = panorama;
    this.listener = listener;
  }

  /**
   * Runs for each location change; the value goes to the listener as received.
   */
  @Override
  public void onStreetViewPanoramaChange(StreetViewPanoramaLocation v) {
    this.listener.onStreetViewPanoramaChange(v);
  }
}
