/*
 * Sends limit and offset to the internal zze client's zza, together with two values taken from the
 * owner through zzp.a and zzp.b. Those two are fetched inside doExecute, not in the constructor,
 * so they are read only when the call executes.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.internal.zzp;
import com.google.android.gms.location.places.zze;

public class GetPlaceLikelihoodsCall extends zze.zza {
    final zzp owner;
    final int limit;
    final int offset;

    public GetPlaceLikelihoodsCall(zzp owner, Api api, GoogleApiClient client, int limit, int offset) {
        super(api, client);
        this.owner = owner;
        // limit and offset are stored as given, with no range check here, so zero or negative
        // values go straight to the client.
        this.limit = limit;
        this.offset = offset;
    }

    protected void doExecute(com.google.android.gms.location.places.internal.zze placesClient) throws RemoteException {
        placesClient.zza(new zze(this), zzp.a(this.owner), this.limit, this.offset, zzp.b(this.owner));
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((com.google.android.gms.location.places.internal.zze) client);
    }
}
