/*
 * Relays info-window clicks from the zzm.zza callback base to an OnInfoWindowClickListener,
 * wrapping the zzf marker handle in a Marker first.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzm;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzf;

public class InfoWindowClickStub extends zzm.zza {
  final GoogleMap map;

  final GoogleMap.OnInfoWindowClickListener listener;

  public InfoWindowClickStub(GoogleMap map, GoogleMap.OnInfoWindowClickListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void zze(zzf v) {
    // A new Marker is created around the handle for each click.
    this.listener.onInfoWindowClick(new Marker (v));
  }
}
