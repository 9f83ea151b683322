/*
 * Sends a LocationSettingsRequest and a String tag to zzl.zza, passing itself as the receiver, and
 * turns a Status into a LocationSettingsResult when asked through zzc. The zza and zzc overrides
 * only cast or delegate, to doExecute and to createResult.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.internal.zzl;
import com.google.android.gms.location.internal.zzq;

public class CheckSettingsCall extends LocationServices.zza {
    final zzq owner;
    final LocationSettingsRequest settingsRequest;
    final String tag;

    public CheckSettingsCall(zzq owner, GoogleApiClient client, LocationSettingsRequest settingsRequest, String tag) {
        super(client);
        this.owner = owner;
        this.settingsRequest = settingsRequest;
        this.tag = tag;
    }

    /**
     * Only the Status goes into the result; no settings data is attached at this point.
     */
    public LocationSettingsResult createResult(Status status) {
        return new LocationSettingsResult(status);
    }

    protected void doExecute(zzl locationClient) throws RemoteException {
        // The call object sits between the request and the tag in this argument list, unlike the
        // constructor, where the tag directly follows the request.
        locationClient.zza(this.settingsRequest, this, this.tag);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zzl) client);
    }

    @Override
    public Result zzc(Status status) {
        return createResult(status);
    }
}
