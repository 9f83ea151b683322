/*
 * Registers a LocationListener for updates on a caller-chosen Looper by passing the request,
 * listener, Looper and a new zzd.b wrapping this call to zzl.zza. RequestUpdatesRequestCall calls
 * zza with the same argument pattern, except that null sits where the Looper goes here.
 */
package unnamed;

import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.internal.zzd;
import com.google.android.gms.location.internal.zzl;

public class RequestUpdatesLooperCall extends zzd.a {
    final zzd owner;
    final LocationRequest request;
    final LocationListener listener;
    final Looper looper;

    public RequestUpdatesLooperCall(zzd owner, GoogleApiClient client, LocationRequest request, LocationListener listener, Looper looper) {
        super(client);
        this.owner = owner;
        this.request = request;
        this.listener = listener;
        // The looper is stored as given; null is not rejected here and would reach zzl.zza
        // unchanged.
        this.looper = looper;
    }

    protected void doExecute(zzl locationClient) throws RemoteException {
        zzd.b callback = new zzd.b(this);
        locationClient.zza(this.request, this.listener, this.looper, callback);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zzl) client);
    }
}
