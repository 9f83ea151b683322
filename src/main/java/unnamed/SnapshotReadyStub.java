/*
 * Delivers map snapshots to a SnapshotReadyCallback from the zzag.zza base, which has two entry
 * points: one passes a Bitmap directly, the other a zzd handle.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.dynamic.zze;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzag;

public class SnapshotReadyStub extends zzag.zza {
  final GoogleMap map;

  final GoogleMap.SnapshotReadyCallback callback;

  public SnapshotReadyStub(GoogleMap map, GoogleMap.SnapshotReadyCallback callback) {
    super();
    this.map = map;
    this.callback = callback;
  }

  @Override
  public void onSnapshotReady(Bitmap v) {
    this.callback.onSnapshotReady(v);
  }

  @Override
  public void zzaf(zzd v) {
    // zze.zzad unwraps the handle and the cast to Bitmap throws ClassCastException if it holds
    // another type.
    this.callback.onSnapshotReady ((Bitmap) zze.zzad (v));
  }
}
