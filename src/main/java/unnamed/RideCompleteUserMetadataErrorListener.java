/*
 * Handles a failed user metadata fetch by closing the progress dialog and passing the error to the
 * shared error handler.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.RideCompleteFragment;

class RideCompleteUserMetadataErrorListener implements Response.ErrorListener {
    final RideCompleteUserMetadataSessionCallback session;

    RideCompleteUserMetadataErrorListener(RideCompleteUserMetadataSessionCallback session) {
        this.session = session;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A detached fragment gets no dialog change and no error message.
        if(session.fragment.getActivity() != null) {
            RideCompleteFragment.getProgressDialog(session.fragment).dismiss(); // Dismiss Progress Dialog
            ErrorHelper.handleError(session.fragment.getActivity(), error, null);
        }
    }
}
