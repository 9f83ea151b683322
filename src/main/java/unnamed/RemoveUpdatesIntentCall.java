/*
 * Calls zzl.zzb with a PendingIntent and then at once passes Status.sq to zzc. Both steps run in
 * sequence on the same thread, so the status is set as soon as zzb returns and waits for nothing
 * further.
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

public class RemoveUpdatesIntentCall extends zza.a {
    final zza owner;
    final PendingIntent intent;

    public RemoveUpdatesIntentCall(zza owner, GoogleApiClient client, PendingIntent intent) {
        super(client);
        this.owner = owner;
        this.intent = intent;
    }

    protected void doExecute(zzl locationClient) throws RemoteException {
        locationClient.zzb(this.intent);
        // Reached only if zzb returns normally; a RemoteException from zzb propagates out of zza
        // and skips this line.
        zzc((Result) Status.sq);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zzl) client);
    }
}
