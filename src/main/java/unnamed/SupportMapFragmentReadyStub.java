/*
 * Turns the zzt.zza map-ready call into OnMapReadyCallback.onMapReady for a SupportMapFragment.a
 * owner, wrapping the received IGoogleMapDelegate in a GoogleMap before handing it on.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzt;

public class SupportMapFragmentReadyStub  extends
    zzt.zza {
  final SupportMapFragment.a owner;

  final OnMapReadyCallback callback;

  public SupportMapFragmentReadyStub(
      SupportMapFragment.a owner,
      OnMapReadyCallback callback) {
    super();
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void zza(IGoogleMapDelegate delegate) {
    // A new GoogleMap is built on each call, so repeated calls give the callback distinct
    // GoogleMap objects over their delegates rather than one shared instance.
    callback.onMapReady(new GoogleMap(delegate));
  }
}
