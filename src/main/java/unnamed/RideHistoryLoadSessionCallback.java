/*
 * Once the session is valid, marks the fragment as loading and queues a request for more ride
 * history. The count of rides already held is passed as the paging argument.
 */
package unnamed;

import android.content.Context;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.RideHistoryFragment;

public class RideHistoryLoadSessionCallback implements SessionUtils.Callback {
    final RideHistoryFragment fragment;

    public RideHistoryLoadSessionCallback(RideHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionValid() {
        Context context = fragment.getActivity();
        if(context != null) {
            // Set before queuing so that repeated pull or scroll events do not start a second
            // load, and both listeners clear it again.
            RideHistoryFragment.setRefreshing(fragment, true);
            VolleyHelper.getInstance(context).addToRequestQueue(
                    RequestHelper.getInstance(context).
                            BuildGetRideHistoryRiderRequest(
                                    SessionUtils.getAccessToken(context),
                                    RideHistoryFragment.getRides(fragment).size(),
                                    new RideHistoryLoadSuccessListener(this),
                                    new RideHistoryLoadErrorListener(this)).setTag(this));
        }
    }
}
