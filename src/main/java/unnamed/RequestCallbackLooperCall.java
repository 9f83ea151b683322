/*
 * Registers a LocationCallback for updates on a given Looper. doExecute converts the
 * LocationRequest with LocationRequestInternal.zzb, then passes the converted request, the
 * callback, the Looper and a new zzd.b wrapping this call to zzl.zza.
 */
package unnamed;

import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.internal.LocationRequestInternal;
import com.google.android.gms.location.internal.zzd;
import com.google.android.gms.location.internal.zzl;

public class RequestCallbackLooperCall extends zzd.a {
    final zzd owner;
    final LocationRequest request;
    final LocationCallback callback;
    final Looper looper;

    public RequestCallbackLooperCall(zzd owner, GoogleApiClient client, LocationRequest request, LocationCallback callback, Looper looper) {
        super(client);
        this.owner = owner;
        this.request = request;
        this.callback = callback;
        this.looper = looper;
    }

    protected void doExecute(zzl locationClient) throws RemoteException {
        // The local callback is the zzd.b wrapper, while this.callback is the LocationCallback, so
        // on the next line the two names refer to different objects in different argument
        // positions.
        zzd.b callback = new zzd.b(this);
        locationClient.zza(LocationRequestInternal.zzb(this.request), this.callback, this.looper, callback);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zzl) client);
    }
}
