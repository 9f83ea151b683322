/*
 * Relays marker drag events from the zzv.zza callback base to a GoogleMap.OnMarkerDragListener
 * through three entry points, each wrapping the zzf handle in a new Marker.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzv;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzf;

public class MarkerDragStub extends zzv.zza {
  final GoogleMap map;

  final GoogleMap.OnMarkerDragListener listener;

  public MarkerDragStub(GoogleMap map, GoogleMap.OnMarkerDragListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void zzb(zzf v) {
    // zzb maps to drag start, zzc to drag end and zzd to the in-progress drag; swapping them would
    // report the wrong drag phase.
    this.listener.onMarkerDragStart(new Marker (v));
  }

  @Override
  public void zzc(zzf v) {
    this.listener.onMarkerDragEnd(new Marker (v));
  }

  @Override
  public void zzd(zzf v) {
    this.listener.onMarkerDrag(new Marker (v));
  }
}
