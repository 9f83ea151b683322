/*
 * Looks up a place by a single string ID. doExecute hands a new places zze built from this call,
 * along with the ID, to the internal zze client's zza. The internal zze is written with its full
 * package because the places zze is imported under the same simple name.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.internal.zzd;
import com.google.android.gms.location.places.zze;

public class GetPlaceByIdCall extends zze.zzb {
    final zzd owner;
    final String placeId;

    public GetPlaceByIdCall(zzd owner, Api api, GoogleApiClient client, String placeId) {
        super(api, client);
        this.owner = owner;
        this.placeId = placeId;
    }

    protected void doExecute(com.google.android.gms.location.places.internal.zze placesClient) throws RemoteException {
        placesClient.zza(new zze(this), this.placeId);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((com.google.android.gms.location.places.internal.zze) client);
    }
}
