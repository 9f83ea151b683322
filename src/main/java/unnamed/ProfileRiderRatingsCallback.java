/*
 * Once the session is confirmed valid, queues a request for the profile user's rider ratings; its
 * response and error listeners update the dialog or report the failure.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.dialog.ProfileDialog;
import com.lantara.android.shared.util.SessionUtils;

public class ProfileRiderRatingsCallback implements SessionUtils.Callback {
    final ProfileDialog dialog;

    public ProfileRiderRatingsCallback(ProfileDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public void onSessionValid() {
        // A dialog with no activity is no longer attached, so no request is built.
        if (dialog.getActivity() != null)
        {
            // The request is tagged with the dialog, so Volley can cancel the dialog's requests by
            // that tag.
            VolleyHelper.getInstance(dialog.getActivity()).addToRequestQueue(
                    RequestHelper.getInstance(dialog.getActivity())
                            .BuildGetRatingsRiderRequest(SessionUtils.getAccessToken(dialog.getActivity()),
                                    ProfileDialog.getUser(dialog).getId(),
                                    new RiderRatingsResponseListener(this),
                                    new RiderRatingsErrorListener(this)).setTag(this.dialog));
        }
    }
}
