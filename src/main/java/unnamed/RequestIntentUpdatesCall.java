/*
 * Requests updates delivered to a PendingIntent. doExecute passes the LocationRequest as is, the
 * intent and a new zzd.b wrapping this call to zzl.zza. Unlike RequestCallbackLooperCall, there is
 * no LocationRequestInternal conversion step and no Looper.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.internal.zzd;
import com.google.android.gms.location.internal.zzl;

public class RequestIntentUpdatesCall extends zzd.a {
    final zzd owner;
    final LocationRequest request;
    final PendingIntent intent;

    public RequestIntentUpdatesCall(zzd owner, GoogleApiClient client, LocationRequest request, PendingIntent intent) {
        super(client);
        this.owner = owner;
        this.request = request;
        this.intent = intent;
    }

    protected void doExecute(zzl locationClient) throws RemoteException {
        zzd.b callback = new zzd.b(this);
        locationClient.zza(this.request, this.intent, callback);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zzl) client);
    }
}
