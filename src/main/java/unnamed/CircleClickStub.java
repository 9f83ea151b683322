/*
 * Relays circle clicks from the zzj.zza callback base to a GoogleMap.OnCircleClickListener after
 * wrapping the raw zzb handle in a Circle.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzj;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.internal.zzb;

public class CircleClickStub extends zzj.zza {
  final GoogleMap map;

  final GoogleMap.OnCircleClickListener listener;

  public CircleClickStub(GoogleMap map, GoogleMap.OnCircleClickListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void zza(zzb v) {
    // A new Circle is built around the handle on every click, so the listener gets a distinct
    // Circle object for each event.
    this.listener.onCircleClick(new Circle (v));
  }
}
