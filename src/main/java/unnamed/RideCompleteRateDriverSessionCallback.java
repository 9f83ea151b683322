/*
 * Once the session is valid, queues the rate-driver request for the fragment's ride with the given
 * rating and comment. The success and error listeners get this callback and reach the fragment
 * through it.
 */
package unnamed;

import android.content.Context;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.RideCompleteFragment;

public class RideCompleteRateDriverSessionCallback implements SessionUtils.Callback {
    final RideCompleteFragment fragment;
    final int rating;
    final String comment;

    public RideCompleteRateDriverSessionCallback(RideCompleteFragment fragment, int rating, String comment) {
        this.fragment = fragment;
        this.rating = rating;
        this.comment = comment;
    }

    @Override
    public void onSessionValid() {
        Context context = fragment.getActivity();
        // With no activity there is no context to build the request, read the token or reach the
        // queue, so nothing is sent.
        if(context != null) {
            // The request is tagged with this callback object, so it can be cancelled through the
            // queue by that tag.
            VolleyHelper.getInstance(context).addToRequestQueue(
                    RequestHelper.getInstance(context).
                            BuildRateDriverRequest(
                                    SessionUtils.getAccessToken(context), fragment.mRide.getId(), rating, comment,
                                    new RideCompleteRateDriverSuccessListener(this),
                                    new RideCompleteRateDriverErrorListener(this)).setTag(this));
        }
    }
}
