/*
 * Removes a LocationListener by handing it, with a zzd.b wrapping this call, to zzl.zza. It has
 * the same shape as RemoveCallbackCall; the field's static type, LocationListener rather than
 * LocationCallback, decides which zza overload the compiler picks.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.internal.zzd;
import com.google.android.gms.location.internal.zzl;

public class RemoveListenerUpdatesCall extends zzd.a {
    final zzd owner;
    final LocationListener listener;

    public RemoveListenerUpdatesCall(zzd owner, GoogleApiClient client, LocationListener listener) {
        super(client);
        this.owner = owner;
        this.listener = listener;
    }

    protected void doExecute(zzl locationClient) throws RemoteException {
        zzd.b callback = new zzd.b(this);
        locationClient.zza(this.listener, callback);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zzl) client);
    }
}
