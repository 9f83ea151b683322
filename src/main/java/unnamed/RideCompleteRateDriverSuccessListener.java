/*
 * Applies a successful rating: it stores the rating for the ride, then either starts a
 * driver-preference flow or closes the progress dialog, and it always refreshes the ride.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.Rating;
import com.lantara.android.template.RideCompleteFragment;
import com.lantara.android.template.utils.RatingUtils;

class RideCompleteRateDriverSuccessListener implements Response.Listener<Rating> {
    final RideCompleteRateDriverSessionCallback session;

    RideCompleteRateDriverSuccessListener(RideCompleteRateDriverSessionCallback session) {
        this.session = session;
    }

    @Override
    public void onResponse(Rating response) {
        applyRating(response);
    }

    public void applyRating(Rating rating) {
        if(session.fragment.getActivity() != null) {
            int ratingNum = rating.getRating();
            RatingUtils.setRating(session.fragment.mRide.getId(), ratingNum);
            // A rating of 3 or lower leads to the rejected flow and 9 or higher to the preferred
            // flow. A rating of 5, for example, falls to the else branch.
            if (ratingNum <= 3) {
                RideCompleteFragment.triggerDriverPreferenceSubmit(session.fragment, "driver_preference_rejected");
            } else if (ratingNum >= 9) {
                RideCompleteFragment.triggerDriverPreferenceSubmit(session.fragment, "driver_preference_preferred");
            } else {
                // Only this middle branch closes the progress dialog here, while the other two
                // leave it open.
                RideCompleteFragment.getProgressDialog(session.fragment).dismiss(); // Dismiss Progress Dialog
            }
            // The refresh runs after any of the three branches.
            session.fragment.doRefreshRide(false); // Refresh ride
        }
    }
}
