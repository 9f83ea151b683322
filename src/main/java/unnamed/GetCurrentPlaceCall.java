/*
 * Submits a PlaceFilter to the places-internal zzk client; that type is written with its full
 * package because the places zzk result class, which has the same simple name, is imported. The
 * result object pairs this call with the client's Context, read when doExecute runs.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.internal.zzj;
import com.google.android.gms.location.places.zzk;

public class GetCurrentPlaceCall extends zzk.zzd {
    final zzj owner;
    final PlaceFilter filter;

    public GetCurrentPlaceCall(zzj owner, Api api, GoogleApiClient client, PlaceFilter filter) {
        super(api, client);
        this.owner = owner;
        this.filter = filter;
    }

    protected void doExecute(com.google.android.gms.location.places.internal.zzk placesClient) throws RemoteException {
        placesClient.zza(new zzk(this, placesClient.getContext()), this.filter);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((com.google.android.gms.location.places.internal.zzk) client);
    }
}
