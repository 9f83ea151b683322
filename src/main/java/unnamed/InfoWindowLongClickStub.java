/*
 * Relays info-window long clicks from the zzo.zza callback base to an
 * OnInfoWindowLongClickListener, wrapping the zzf marker handle in a Marker first.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzo;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzf;

public class InfoWindowLongClickStub extends zzo.zza {
  final GoogleMap map;

  final GoogleMap.OnInfoWindowLongClickListener listener;

  public InfoWindowLongClickStub(GoogleMap map, GoogleMap.OnInfoWindowLongClickListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void zzf(zzf v) {
    // A new Marker is built around the handle for each long click.
    this.listener.onInfoWindowLongClick(new Marker (v));
  }
}
