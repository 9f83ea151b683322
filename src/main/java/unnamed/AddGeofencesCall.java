/*
 * Carries a GeofencingRequest and a PendingIntent until a client is supplied, then forwards both
 * to zzl.zza. The zza override casts the generic Api.zzb to zzl and delegates to doExecute, so any
 * other client type fails with ClassCastException.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.internal.zzf;
import com.google.android.gms.location.internal.zzl;

public class AddGeofencesCall extends zzf.a {
    final zzf owner;
    final GeofencingRequest geofencingRequest;
    final PendingIntent intent;

    public AddGeofencesCall(zzf owner, GoogleApiClient client, GeofencingRequest geofencingRequest, PendingIntent intent) {
        super(client);
        this.owner = owner;
        this.geofencingRequest = geofencingRequest;
        this.intent = intent;
    }

    protected void doExecute(zzl locationClient) throws RemoteException {
        // Passing this as the last argument gives zzl.zza the call object itself, not a separate
        // zzd.b wrapper like the location-update calls create.
        locationClient.zza(this.geofencingRequest, this.intent, this);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zzl) client);
    }
}
