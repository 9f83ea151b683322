/*
 * Sends a PendingIntent to zzl.zza together with a new zzd.b built from this call; the static
 * argument types pick the zza overload that takes an intent and a zzd.b.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.internal.zzd;
import com.google.android.gms.location.internal.zzl;

public class RemoveIntentCallbackCall extends zzd.a {
    final zzd owner;
    final PendingIntent intent;

    public RemoveIntentCallbackCall(zzd owner, GoogleApiClient client, PendingIntent intent) {
        super(client);
        this.owner = owner;
        this.intent = intent;
    }

    protected void doExecute(zzl locationClient) throws RemoteException {
        // A fresh wrapper is made on every execution, so repeated runs never share one.
        zzd.b callback = new zzd.b(this);
        locationClient.zza(this.intent, callback);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zzl) client);
    }
}
