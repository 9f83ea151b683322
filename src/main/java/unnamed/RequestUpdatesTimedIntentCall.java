/*
 * Passes a long (timeMillis) and a PendingIntent to zzl.zza, then sets Status.sq through zzc. The
 * long is forwarded exactly as stored, with no check here for zero or negative values.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.internal.zza;
import com.google.android.gms.location.internal.zzl;

public class RequestUpdatesTimedIntentCall extends zza.a {
    final zza owner;
    final long timeMillis;
    final PendingIntent intent;

    public RequestUpdatesTimedIntentCall(zza owner, GoogleApiClient client, long timeMillis, PendingIntent intent) {
        super(client);
        this.owner = owner;
        this.timeMillis = timeMillis;
        this.intent = intent;
    }

    protected void doExecute(zzl locationClient) throws RemoteException {
        locationClient.zza(this.timeMillis, this.intent);
        // Runs only after zza returns without a RemoteException, and it does not wait for any
        // later reply from the client.
        zzc((Result) Status.sq);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zzl) client);
    }
}
