/*
 * Adapts the zzr.zza callback base to GoogleMap.OnMapLoadedCallback, passing each argument-free
 * onMapLoaded call straight to the callback given at construction.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzr;

public class MapLoadedCallbackStub extends zzr.zza {
  final GoogleMap map;

  final GoogleMap.OnMapLoadedCallback callback;

  public MapLoadedCallbackStub(GoogleMap map, GoogleMap.OnMapLoadedCallback callback) {
    super();
    this.map = map;
    this.callback = callback;
  }

  @Override
  public void onMapLoaded() {
    this.callback.onMapLoaded();
  }
}
