/*
 * Relays map taps from the zzq.zza callback base to a GoogleMap.OnMapClickListener, handing the
 * tapped LatLng through unchanged.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzq;
import com.google.android.gms.maps.model.LatLng;

public class MapClickStub extends zzq.zza {
  final GoogleMap map;

  final GoogleMap.OnMapClickListener listener;

  public MapClickStub(GoogleMap map, GoogleMap.OnMapClickListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void onMapClick(LatLng v) {
    this.listener.onMapClick(v);
  }
}
