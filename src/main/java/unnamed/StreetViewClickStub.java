/*
 * Relays Street View taps from the zzad.zza callback base to an OnStreetViewPanoramaClickListener,
 * passing the tapped StreetViewPanoramaOrientation through unchanged with no filtering or
 * conversion.
 */
package unnamed;

import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.internal.zzad;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public class StreetViewClickStub extends zzad.zza {
  final StreetViewPanorama panorama;

  final StreetViewPanorama.OnStreetViewPanoramaClickListener listener;

  public StreetViewClickStub(StreetViewPanorama panorama, StreetViewPanorama.OnStreetViewPanoramaClickListener listener) {
    super();
    this.panorama = panorama;
    this.listener = listener;
  }

  /**
   * Runs for each tap; the orientation goes to the listener as received.
   */
  @Override
  public void onStreetViewPanoramaClick(StreetViewPanoramaOrientation v) {
    this.listener.onStreetViewPanoramaClick(v);
  }
}
