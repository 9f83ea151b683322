/*
 * Relays info-window close events from the zzn.zza callback base to an OnInfoWindowCloseListener,
 * wrapping the zzf marker handle in a Marker first.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzf;

public class InfoWindowCloseStub extends zzn.zza {
  final GoogleMap map;

  final GoogleMap.OnInfoWindowCloseListener listener;

  public InfoWindowCloseStub(GoogleMap map, GoogleMap.OnInfoWindowCloseListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void zzg(zzf v) {
    // A new Marker is created around the handle for each close event.
    this.listener.onInfoWindowClose(new Marker (v));
  }
}
