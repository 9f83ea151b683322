/*
 * Handles a failed ride cancellation from CancelRideSessionCallback by dismissing the waiting
 * fragment's progress dialog and reporting the error.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.RideWaitingFragment;

class RideWaitingCancelErrorListener implements Response.ErrorListener {

    final CancelRideSessionCallback owner;

    RideWaitingCancelErrorListener(CancelRideSessionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        // Checked first because a detached fragment has no context for the dialog or the error
        // helper.
        if (owner.fragment.getActivity() != null) {
            RideWaitingFragment.getProgressDialog(owner.fragment).dismiss();
            ErrorHelper.handleError(owner.fragment.getActivity(), e, null);
        }
    }
}
