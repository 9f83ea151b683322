/*
 * Once the session is valid, queues a user metadata update built from the given preferred and
 * rejected driver lists. The success and error listeners report back to the fragment through this
 * callback.
 */
package unnamed;

import android.content.Context;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.RideCompleteFragment;

public class RideCompleteUpdateMetadataSessionCallback implements SessionUtils.Callback {
    final RideCompleteFragment fragment;
    /**
     * Built by the caller and sent as it is, so any list left unset there is sent unset.
     */
    final UserMetadata.UserMetadataUpdateParams updateParams;

    public RideCompleteUpdateMetadataSessionCallback(RideCompleteFragment fragment, UserMetadata.UserMetadataUpdateParams updateParams) {
        this.fragment = fragment;
        this.updateParams = updateParams;
    }

    @Override
    public void onSessionValid() {
        Context context = fragment.getActivity();
        // With no activity there is no context for the helpers or the access token, so the update
        // is skipped without notice.
        if(context != null) {
            // The request is tagged with this callback, so it can be cancelled by tag.
            VolleyHelper.getInstance(context).addToRequestQueue(
                    RequestHelper.getInstance(context).
                            BuildUpdateUserMetadataRequest(
                                    SessionUtils.getAccessToken(context),
                                    updateParams,
                                    new RideCompleteUpdateMetadataSuccessListener(this),
                                    new RideCompleteUpdateMetadataErrorListener(this)).setTag(this));
        }
    }
}
