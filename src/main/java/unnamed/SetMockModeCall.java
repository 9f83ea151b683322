/*
 * Passes the mockEnabled flag to zzl.zzby and then sets Status.sq through zzc, with the same
 * execute-then-status order as SetMockLocationCall.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.internal.zzd;
import com.google.android.gms.location.internal.zzl;

public class SetMockModeCall extends zzd.a {
    final zzd owner;
    final boolean mockEnabled;

    public SetMockModeCall(zzd owner, GoogleApiClient client, boolean mockEnabled) {
        super(client);
        this.owner = owner;
        this.mockEnabled = mockEnabled;
    }

    protected void doExecute(zzl locationClient) throws RemoteException {
        locationClient.zzby(this.mockEnabled);
        // Runs only once zzby returns; a RemoteException from zzby skips this line and propagates
        // out of zza.
        zzc((Result) Status.sq);
    }

    @Override
    protected void zza(Api.zzb client) throws RemoteException {
        doExecute((zzl) client);
    }
}
