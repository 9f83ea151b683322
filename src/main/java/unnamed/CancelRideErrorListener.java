/*
 * Handles a failed cancel-ride request: while the fragment is still attached, it closes the
 * fragment's progress dialog and passes the Volley error to ErrorHelper for display.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.RideActiveFragment;

class CancelRideErrorListener implements Response.ErrorListener {
    final CancelRideCallback parent;

    CancelRideErrorListener(CancelRideCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Skipped when the fragment has been detached, since both steps need its activity.
        if(parent.fragment.getActivity() != null) {
            // Dismiss the progress dialog
            RideActiveFragment.getProgressDialog(parent.fragment).dismiss();

            // Display the error message
            ErrorHelper.handleError(parent.fragment.getActivity(), error, null);
        }
    }
}
