/*
 * Relays polyline clicks from the zzaa.zza callback base to a GoogleMap.OnPolylineClickListener,
 * wrapping the IPolylineDelegate in a Polyline.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzaa;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.internal.IPolylineDelegate;

public class PolylineClickStub extends zzaa.zza {
  final GoogleMap map;

  final GoogleMap.OnPolylineClickListener listener;

  public PolylineClickStub(GoogleMap map, GoogleMap.OnPolylineClickListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void zza(IPolylineDelegate v) {
    // A new Polyline is built around the delegate for every click, so the listener never gets a
    // reused wrapper.
    this.listener.onPolylineClick(new Polyline (v));
  }
}
