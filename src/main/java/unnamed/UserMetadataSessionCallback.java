/*
 * Fetches the user's metadata once the session is valid. It queues a get request carrying the
 * access token, with listeners that store the result in the settings fragment or report the error.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.SettingsFragment;

public class UserMetadataSessionCallback implements SessionUtils.Callback
{
    final SettingsFragment fragment;

    public UserMetadataSessionCallback(SettingsFragment pFragment)
    {
        fragment = pFragment;
    }

    @Override
    public void onSessionValid()
    {
        // No request is made while the fragment is detached.
        if(fragment.getActivity() != null)
        {
            // setTag(this) marks the request with this callback, so RequestQueue.cancelAll with
            // the same object can drop it.
            VolleyHelper.getInstance(fragment.getActivity()).addToRequestQueue(RequestHelper
                    .getInstance(fragment.getActivity())
                    .BuildGetUserMetadataRequest(SessionUtils.getAccessToken(fragment.getActivity()),
                            new UserMetadataSuccessListener(this),
                            new SettingsUserMetadataErrorListener(this)).setTag(this));
        }
    }
}
