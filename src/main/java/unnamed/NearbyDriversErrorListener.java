/*
 * Handles a failed nearby drivers request: the error goes to the shared helper and the fragment's
 * fetching flag is cleared.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.RideSetupFragment;

public class NearbyDriversErrorListener implements Response.ErrorListener {

    final RideSetupFragment fragment;

    public NearbyDriversErrorListener(RideSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        ErrorHelper.handleError(fragment.getActivity(), e, null);
        // Cleared on failure as on success, so the fragment does not stay marked as fetching.
        RideSetupFragment.setFetchingDrivers(fragment, false);
    }
}
