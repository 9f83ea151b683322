/*
 * Builds the client for a location API. The generic zza override casts its options to NoOptions
 * and delegates to createClient, which returns a new zzl carrying the fixed name
 * "locationServices" together with the given Context, Looper, callbacks and settings.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzg;
import com.google.android.gms.location.internal.zzl;

public final class LocationServicesApi extends Api.zza {
    public zzl createClient(Context context, Looper looper, zzg clientSettings, Api.ApiOptions.NoOptions noOptions, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The argument order differs from this method's own: callbacks and the failure listener
        // come before the name and clientSettings.
        return new zzl(context, looper, callbacks, failedListener, "locationServices", clientSettings);
    }

    @Override
    public Api.zze zza(Context context, Looper looper, zzg clientSettings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        return createClient(context, looper, clientSettings, (Api.ApiOptions.NoOptions) options, callbacks, failedListener);
    }
}
