/*
 * Handles a failed rate-driver request by closing the fragment's progress dialog and passing the
 * error to the shared error handler.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.RideCompleteFragment;

class RideCompleteRateDriverErrorListener implements Response.ErrorListener {
    final RideCompleteRateDriverSessionCallback session;

    RideCompleteRateDriverErrorListener(RideCompleteRateDriverSessionCallback session) {
        this.session = session;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null activity means the fragment is detached, so no UI work is done and the error goes
        // unreported.
        if(session.fragment.getActivity() != null) {
            RideCompleteFragment.getProgressDialog(session.fragment).dismiss(); // Dismiss Progress Dialog
            ErrorHelper.handleError(session.fragment.getActivity(), error, null);
        }
    }
}
