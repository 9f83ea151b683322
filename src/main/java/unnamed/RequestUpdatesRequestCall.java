/*
 * Registers a LocationListener without choosing a Looper: doExecute passes the request, the
 * listener, null and a new zzd.b wrapping this call to zzl.zza.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.internal.zzd;
import com.google.android.gms.location.internal.zzl;

public class RequestUpdatesRequestCall extends zzd.a {
    final zzd owner;
    final LocationRequest request;
    final LocationListener listener;

    public RequestUpdatesRequestCall(zzd owner, GoogleApiClient client, LocationRequest request, LocationListener listener) {
        super(client);
        this.owner = owner;
        this.request = request;
        this.listener = listener;
    }

    protected void doExecute(zzl locationClient) throws RemoteException {
        zzd.b callback = new zzd.b(this);
        // null fills the Looper slot that RequestUpdatesLooperCall fills with a real Looper, so
        // the choice of delivery thread is left to zzl.
        locationClient.zza(this.request, this.listener, null, callback);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zzl) client);
    }
}
