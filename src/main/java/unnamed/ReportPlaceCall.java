/*
 * Sends a PlaceReport to the places-internal zzk client's zza with a new places zzk built from
 * this call. Unlike GetCurrentPlaceCall, which has the same owner type, no Context is passed. The
 * internal zzk is written in full because the places zzk is imported.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.PlaceReport;
import com.google.android.gms.location.places.internal.zzj;
import com.google.android.gms.location.places.zzk;

public class ReportPlaceCall extends zzk.zzf {
    final zzj owner;
    final PlaceReport report;

    public ReportPlaceCall(zzj owner, Api api, GoogleApiClient client, PlaceReport report) {
        super(api, client);
        this.owner = owner;
        this.report = report;
    }

    protected void doExecute(com.google.android.gms.location.places.internal.zzk placesClient) throws RemoteException {
        placesClient.zza(new zzk(this), this.report);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((com.google.android.gms.location.places.internal.zzk) client);
    }
}
