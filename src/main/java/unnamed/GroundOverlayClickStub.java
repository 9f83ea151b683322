/*
 * Relays ground-overlay clicks from the zzk.zza callback base to a
 * GoogleMap.OnGroundOverlayClickListener, turning the raw zzc handle into a GroundOverlay first.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzk;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.internal.zzc;

public class GroundOverlayClickStub extends zzk.zza {
  final GoogleMap map;

  final GoogleMap.OnGroundOverlayClickListener listener;

  public GroundOverlayClickStub(GoogleMap map, GoogleMap.OnGroundOverlayClickListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void zza(zzc v) {
    // A new GroundOverlay is constructed around the handle on every click, so repeated clicks
    // yield distinct wrapper objects.
    this.listener.onGroundOverlayClick(new GroundOverlay (v));
  }
}
