/*
 * Relays marker clicks from the zzu.zza callback base to a GoogleMap.OnMarkerClickListener,
 * wrapping the zzf handle in a Marker.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzu;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzf;

public class MarkerClickStub extends zzu.zza {
  final GoogleMap map;

  final GoogleMap.OnMarkerClickListener listener;

  public MarkerClickStub(GoogleMap map, GoogleMap.OnMarkerClickListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public boolean zza(zzf v) {
    // The listener's boolean is returned unchanged as the result of zza, and a new Marker is built
    // per click.
    return this.listener.onMarkerClick (new Marker (v));
  }
}
