/*
 * Passes a stored List of geofence IDs and this call itself to zzl.zza. The constructor keeps the
 * caller's list reference without copying it, so edits made before execution are what the client
 * receives.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.internal.zzf;
import com.google.android.gms.location.internal.zzl;

import java.util.List;

public class RemoveGeofencesIdsCall extends zzf.a {
    final zzf owner;
    final List geofenceIds;

    public RemoveGeofencesIdsCall(zzf owner, GoogleApiClient client, List geofenceIds) {
        super(client);
        this.owner = owner;
        this.geofenceIds = geofenceIds;
    }

    protected void doExecute(zzl locationClient) throws RemoteException {
        locationClient.zza(this.geofenceIds, this);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zzl) client);
    }
}
