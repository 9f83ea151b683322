/*
 * Relays my-location button clicks from the zzw.zza callback base to an
 * OnMyLocationButtonClickListener and returns the listener's boolean result unchanged.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzw;

public class MyLocationButtonClickStub extends zzw.zza {
  final GoogleMap map;

  final GoogleMap.OnMyLocationButtonClickListener listener;

  public MyLocationButtonClickStub(GoogleMap map, GoogleMap.OnMyLocationButtonClickListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public boolean onMyLocationButtonClick() {
    return this.listener.onMyLocationButtonClick();
  }
}
