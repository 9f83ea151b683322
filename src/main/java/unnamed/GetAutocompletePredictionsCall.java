/*
 * Stores a query string, LatLngBounds and AutocompleteFilter and passes all three to zze.zza,
 * together with a new zzk built from this call, once a client is supplied. The zza override casts
 * the client to zze, so any other client type fails with ClassCastException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.internal.zzd;
import com.google.android.gms.location.places.internal.zze;
import com.google.android.gms.location.places.zzk;
import com.google.android.gms.maps.model.LatLngBounds;

public class GetAutocompletePredictionsCall extends zzk.zza {
    final zzd owner;
    final String query;
    final LatLngBounds bounds;
    final AutocompleteFilter filter;

    public GetAutocompletePredictionsCall(zzd owner, Api api, GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        super(api, client);
        this.owner = owner;
        this.query = query;
        this.bounds = bounds;
        this.filter = filter;
    }

    protected void doExecute(zze placesClient) throws RemoteException {
        // Unlike AddPlaceCall, this zzk is built without the client's Context, and bounds and
        // filter are passed on without null checks here.
        placesClient.zza(new zzk(this), this.query, this.bounds, this.filter);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zze) client);
    }
}
