/*
 * Lets a GoogleMap.InfoWindowAdapter answer info-window requests arriving through the zzd.zza
 * callback base: each marker handle is wrapped in a new Marker, the adapter is asked for a view,
 * and that result is returned through zze.zzac.
 */
package unnamed;

import com.google.android.gms.dynamic.zze;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzf;

public class InfoWindowAdapterStub extends zzd.zza {
  final GoogleMap map;

  final GoogleMap.InfoWindowAdapter adapter;

  public InfoWindowAdapterStub(GoogleMap map, GoogleMap.InfoWindowAdapter adapter) {
    super();
    this.map = map;
    this.adapter = adapter;
  }

  @Override
  public com.google.android.gms.dynamic.zzd zzh(zzf v) {
    // zzh is answered by getInfoWindow, zzi by getInfoContents; swapping these calls would swap
    // which adapter method is used.
    return zze.zzac (this.adapter.getInfoWindow (new Marker (v)));
  }

  @Override
  public com.google.android.gms.dynamic.zzd zzi(zzf v) {
    return zze.zzac (this.adapter.getInfoContents (new Marker (v)));
  }
}
