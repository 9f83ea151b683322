/*
 * When run against a client cast to zzl, calls zzl.zza with a new zzd.b wrapping this call; it
 * holds no request data of its own, only the owner reference.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.internal.zzd;
import com.google.android.gms.location.internal.zzl;

public class FlushLocationsCall extends zzd.a {
    final zzd owner;

    public FlushLocationsCall(zzd owner, GoogleApiClient client) {
        super(client);
        this.owner = owner;
    }

    protected void doExecute(zzl locationClient) {
        locationClient.zza(new zzd.b(this));
    }

    @Override
    protected void zza(Api.zzb client) {
        doExecute((zzl) client);
    }
}
