/*
 * Bridges the ILocationSourceDelegate.zza base to a LocationSource: activate wraps the incoming
 * zzp callback in a LocationChangedForwarder so the source's updates reach that callback, and
 * deactivate passes straight through.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.internal.ILocationSourceDelegate;
import com.google.android.gms.maps.internal.zzp;

public class LocationSourceStub extends ILocationSourceDelegate.zza {
  final GoogleMap map;

  final LocationSource source;

  public LocationSourceStub(GoogleMap map, LocationSource source) {
    super();
    this.map = map;
    this.source = source;
  }

  @Override
  public void activate(zzp v) {
    // Each activate call creates a fresh forwarder bound to that call's callback.
    this.source.activate(new LocationChangedForwarder (this, v));
  }

  @Override
  public void deactivate() {
    this.source.deactivate();
  }
}
