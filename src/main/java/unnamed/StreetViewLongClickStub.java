/*
 * Relays Street View long presses from the zzae.zza callback base to an
 * OnStreetViewPanoramaLongClickListener, passing each StreetViewPanoramaOrientation through
 * unchanged with no filtering or conversion.
 */
package unnamed;

import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.internal.zzae;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public class StreetViewLongClickStub extends zzae.zza {
  final StreetViewPanorama panorama;

  final StreetViewPanorama.OnStreetViewPanoramaLongClickListener listener;

  public StreetViewLongClickStub(StreetViewPanorama panorama, StreetViewPanorama.OnStreetViewPanoramaLongClickListener listener) {
    super();
    this.panorama = panorama;
    this.listener = listener;
  }

  /**
   * Runs for each long press; the orientation goes to the listener as received.
   */
  @Override
  public void onStreetViewPanoramaLongClick(StreetViewPanoramaOrientation v) {
    this.listener.onStreetViewPanoramaLongClick(v);
  }
}
