/*
 * Sends a metadata update once the session is valid by queuing an update request with the current
 * access token and the stored parameters. Its success listener refreshes the summaries and its
 * error listener reports the failure. Both listeners close the progress dialog and reach the
 * fragment through this object.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.SettingsFragment;

public class UserMetadataUpdateSessionCallback implements SessionUtils.Callback
{
    final SettingsFragment fragment;
    /**
     * The update parameters are fixed at construction and sent unchanged.
     */
    final UserMetadata.UserMetadataUpdateParams params;

    public UserMetadataUpdateSessionCallback(SettingsFragment pFragment,
                                             UserMetadata.UserMetadataUpdateParams pParams)
    {
        fragment = pFragment;
        params = pParams;
    }

    @Override
    public void onSessionValid()
    {
        // A detached fragment means no request is sent and neither listener is created.
        if(fragment.getActivity() != null)
        {
            // setTag(this) lets RequestQueue.cancelAll with this callback remove the pending
            // update.
            VolleyHelper.getInstance(fragment.getActivity()).addToRequestQueue(
                    RequestHelper.getInstance(fragment.getActivity())
                            .BuildUpdateUserMetadataRequest(SessionUtils.getAccessToken(fragment.getActivity()), params,
                                    new UpdateMetadataSuccessListener(this),
                                    new SettingsUpdateMetadataErrorListener(this)).setTag(this));
        }
    }
}
