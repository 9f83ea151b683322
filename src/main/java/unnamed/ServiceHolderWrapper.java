/*
 * Adapts a zzb holder to the zzp interface: zzasa returns the holder's own zzasa result cast to
 * zzi, and zzarz forwards to the static zzb.a with the held instance.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.location.internal.zzb;
import com.google.android.gms.location.internal.zzi;
import com.google.android.gms.location.internal.zzp;

public class ServiceHolderWrapper implements zzp {
    final zzb serviceHolder;

    public ServiceHolderWrapper(zzb serviceHolder) {
        this.serviceHolder = serviceHolder;
    }

    public zzi getService() {
        // The cast throws ClassCastException if the holder returns anything other than a zzi.
        return (zzi) this.serviceHolder.zzasa();
    }

    @Override
    public void zzarz() {
        zzb.a(this.serviceHolder);
    }

    @Override
    public IInterface zzasa() {
        return getService();
    }
}
