/*
 * Relays my-location updates from the zzx.zza callback base to an OnMyLocationChangeListener,
 * unwrapping the zzd handle into a Location.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.dynamic.zze;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzx;

public class MyLocationChangeStub extends zzx.zza {
  final GoogleMap map;

  final GoogleMap.OnMyLocationChangeListener listener;

  public MyLocationChangeStub(GoogleMap map, GoogleMap.OnMyLocationChangeListener listener) {
    super();
    this.map = map;
    this.listener = listener;
  }

  @Override
  public void zzae(zzd v) {
    // zze.zzad unwraps the handle and the result is cast to Location; a non-Location object would
    // raise ClassCastException here.
    this.listener.onMyLocationChange ((Location) zze.zzad (v));
  }
}
