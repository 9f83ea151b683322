/*
 * Relays map long presses from the zzs.zza callback base to a GoogleMap.OnMapLongClickListener,
 * handing the pressed LatLng through unchanged.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzs;
import com.google.android.gms.maps.model.LatLng;

public class MapLongClickStub extends zzs.zza {
  final GoogleMap map;

  final GoogleMap.OnMapLongClickListener listener;

  public MapLongClickStub(GoogleMap map, GoogleMap.OnMapLongClickListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void onMapLongClick(LatLng v) {
    this.listener.onMapLongClick(v);
  }
}
