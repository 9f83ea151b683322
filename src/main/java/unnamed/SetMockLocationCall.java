/*
 * Passes a Location to zzl.zzc and then sets Status.sq through this call's own zzc. The two zzc
 * calls are separate methods: the first belongs to the client, the second is inherited by this
 * call.
 */
package unnamed;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.internal.zzd;
import com.google.android.gms.location.internal.zzl;

public class SetMockLocationCall extends zzd.a {
    final zzd owner;
    final Location location;

    public SetMockLocationCall(zzd owner, GoogleApiClient client, Location location) {
        super(client);
        this.owner = owner;
        this.location = location;
    }

    protected void doExecute(zzl locationClient) throws RemoteException {
        locationClient.zzc(this.location);
        // Skipped if the client's zzc throws RemoteException, which then propagates out of zza.
        zzc((Result) Status.sq);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zzl) client);
    }
}
