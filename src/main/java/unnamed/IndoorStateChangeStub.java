/*
 * Relays indoor-map events from the zzl.zza callback base to an OnIndoorStateChangeListener
 * through two entry points, one carrying a building handle and one with no argument.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzl;
import com.google.android.gms.maps.model.IndoorBuilding;
import com.google.android.gms.maps.model.internal.zzd;

public class IndoorStateChangeStub extends zzl.zza {
  final GoogleMap map;

  final GoogleMap.OnIndoorStateChangeListener listener;

  public IndoorStateChangeStub(GoogleMap map, GoogleMap.OnIndoorStateChangeListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void zza(zzd v) {
    // The zzd handle is wrapped in a new IndoorBuilding before onIndoorLevelActivated is called.
    this.listener.onIndoorLevelActivated (new IndoorBuilding (v));
  }

  @Override
  public void onIndoorBuildingFocused() {
    // Building-focus events carry no data and pass straight through.
    this.listener.onIndoorBuildingFocused();
  }
}
