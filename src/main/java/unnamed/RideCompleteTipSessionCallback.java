/*
 * Once the session is valid, queues a request that tips the fragment's ride by tipAmount. The
 * success and error listeners reach the fragment through this callback.
 */
package unnamed;

import android.content.Context;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.RideCompleteFragment;

// Post Tip Callback
public class RideCompleteTipSessionCallback implements SessionUtils.Callback {
    final RideCompleteFragment fragment;
    /**
     * Passed to the request builder unchanged, since no range is checked here.
     */
    final int tipAmount;

    public RideCompleteTipSessionCallback(RideCompleteFragment fragment, int tipAmount) {
        this.fragment = fragment;
        this.tipAmount = tipAmount;
    }

    @Override
    public void onSessionValid() {
        Context context = fragment.getActivity();
        // Without an attached activity nothing is queued, so neither listener will run.
        if(context != null) {
            // The request is tagged with this callback, so it can be cancelled by tag.
            VolleyHelper.getInstance(context).addToRequestQueue(
                    RequestHelper.getInstance(context).
                            BuildTipRideRequest(
                                    SessionUtils.getAccessToken(context),
                                    fragment.mRide.getId(),
                                    tipAmount,
                                    new RideCompleteTipSuccessListener(this),
                                    new RideCompleteTipErrorListener(this)).setTag(this));
        }
    }
}
