/*
 * Handles a failed tip request by closing the progress dialog and passing the error to the shared
 * error handler, with the activity as context.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.RideCompleteFragment;

class RideCompleteTipErrorListener implements Response.ErrorListener {
    final RideCompleteTipSessionCallback session;

    RideCompleteTipErrorListener(RideCompleteTipSessionCallback session) {
        this.session = session;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Everything is skipped when the fragment has no activity, so the error goes unreported.
        if(session.fragment.getActivity() != null) {
            RideCompleteFragment.getProgressDialog(session.fragment).dismiss(); // Dismiss Progress Dialog
            ErrorHelper.handleError(session.fragment.getActivity(), error, null);
        }
    }
}
