/*
 * Requests several places by ID. It views the stored String array as a List and passes it to
 * zze.zza, with a zzk built from this call and the client's Context.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.internal.zzd;
import com.google.android.gms.location.places.internal.zze;
import com.google.android.gms.location.places.zzk;

import java.util.Arrays;
import java.util.List;

public class GetPlacesByIdsCall extends zzk.zzc {
    final zzd owner;
    final String[] placeIds;

    public GetPlacesByIdsCall(zzd owner, Api api, GoogleApiClient client, String[] placeIds) {
        super(api, client);
        this.owner = owner;
        this.placeIds = placeIds;
    }

    protected void doExecute(zze placesClient) throws RemoteException {
        // Arrays.asList wraps the array without copying, so later writes to the caller's array
        // show through the list. An empty array gives an empty list, and a null array throws
        // NullPointerException here.
        List list = Arrays.asList(this.placeIds);
        placesClient.zza(new zzk(this, placesClient.getContext()), list);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zze) client);
    }
}
