/*
 * Holds an AddPlaceRequest and, once given a client, casts it to zze and submits the request
 * through zze.zza. The result object is a new zzk built from this call and the client's Context,
 * so the Context is read at execution time; the constructor never receives one.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AddPlaceRequest;
import com.google.android.gms.location.places.internal.zzd;
import com.google.android.gms.location.places.internal.zze;
import com.google.android.gms.location.places.zzk;

public class AddPlaceCall extends zzk.zzc {
    final zzd owner;
    final AddPlaceRequest placeRequest;

    public AddPlaceCall(zzd owner, Api api, GoogleApiClient client, AddPlaceRequest placeRequest) {
        super(api, client);
        this.owner = owner;
        this.placeRequest = placeRequest;
    }

    protected void doExecute(zze placesClient) throws RemoteException {
        placesClient.zza(new zzk(this, placesClient.getContext()), this.placeRequest);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zze) client);
    }
}
