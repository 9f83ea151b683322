/*
 * Handed to a LocationSource by LocationSourceStub.activate, it pushes each Location the source
 * reports into the zzp callback through zzd.
 */
package unnamed;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.model.RuntimeRemoteException;

class LocationChangedForwarder implements LocationSource.OnLocationChangedListener {
  final LocationSourceStub stub;

  final zzp callback;

  LocationChangedForwarder(LocationSourceStub stub, zzp callback) {
    super();
    this.stub = stub;
    this.callback = callback;
  }

  @Override
  public void onLocationChanged(Location v) {
    try {
      this.callback.zzd(v);
    }catch (RemoteException e) {
      throw new RuntimeRemoteException (e);
    }
  }
}
