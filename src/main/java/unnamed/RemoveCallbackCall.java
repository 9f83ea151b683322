/*
 * Unregisters a LocationCallback: doExecute wraps this call in a new zzd.b and passes the callback
 * and that wrapper to zzl.zza.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.internal.zzd;
import com.google.android.gms.location.internal.zzl;

public class RemoveCallbackCall extends zzd.a {
    final zzd owner;
    final LocationCallback callback;

    public RemoveCallbackCall(zzd owner, GoogleApiClient client, LocationCallback callback) {
        super(client);
        this.owner = owner;
        this.callback = callback;
    }

    protected void doExecute(zzl locationClient) throws RemoteException {
        // This local named callback is the zzd.b wrapper, not the LocationCallback field; the next
        // line reaches the field only through this.callback, so the two names refer to different
        // objects.
        zzd.b callback = new zzd.b(this);
        locationClient.zza(this.callback, callback);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zzl) client);
    }
}
