/*
 * Passes a PendingIntent and this call to zzl.zza, using the same superclass and call-as-receiver
 * pattern as the other geofence calls. Only the static argument type, PendingIntent rather than a
 * List or GeofencingRequest, picks which zza overload runs.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.internal.zzf;
import com.google.android.gms.location.internal.zzl;

public class RemoveGeofencesIntentCall extends zzf.a {
    final zzf owner;
    final PendingIntent intent;

    public RemoveGeofencesIntentCall(zzf owner, GoogleApiClient client, PendingIntent intent) {
        super(client);
        this.owner = owner;
        this.intent = intent;
    }

    protected void doExecute(zzl locationClient) throws RemoteException {
        locationClient.zza(this.intent, this);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zzl) client);
    }
}
