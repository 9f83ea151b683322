/*
 * Turns the zzaf.zza panorama-ready call into
 * OnStreetViewPanoramaReadyCallback.onStreetViewPanoramaReady for a StreetViewPanoramaFragment.a
 * owner, wrapping the received IStreetViewPanoramaDelegate in a StreetViewPanorama.
 */
package unnamed;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;
import com.google.android.gms.maps.internal.zzaf;

public class StreetViewFragmentReadyStub extends zzaf.zza {
  final StreetViewPanoramaFragment.a owner;

  final OnStreetViewPanoramaReadyCallback callback;

  public StreetViewFragmentReadyStub(StreetViewPanoramaFragment.a owner, OnStreetViewPanoramaReadyCallback callback) {
    super();
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void zza(IStreetViewPanoramaDelegate delegate) {
    // A new StreetViewPanorama is built on every call, so a second call would hand the callback a
    // distinct object over its delegate rather than the earlier one.
    callback.onStreetViewPanoramaReady(new StreetViewPanorama(delegate));
  }
}
