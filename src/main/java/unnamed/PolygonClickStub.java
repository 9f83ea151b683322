/*
 * Relays polygon clicks from the zzz.zza callback base to a GoogleMap.OnPolygonClickListener,
 * wrapping the zzg handle in a Polygon.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzz;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.internal.zzg;

public class PolygonClickStub extends zzz.zza {
  final GoogleMap map;

  final GoogleMap.OnPolygonClickListener listener;

  public PolygonClickStub(GoogleMap map, GoogleMap.OnPolygonClickListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void zza(zzg v) {
    // A new Polygon is created around the handle for each click.
    this.listener.onPolygonClick(new Polygon (v));
  }
}
