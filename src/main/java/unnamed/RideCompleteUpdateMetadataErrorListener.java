/*
 * Error side of the metadata update request started by the matching session callback. It reaches
 * the fragment through that callback's field.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.RideCompleteFragment;

/**
 * On failure, closes the progress dialog and reports the error.
 */
class RideCompleteUpdateMetadataErrorListener implements Response.ErrorListener {
    final RideCompleteUpdateMetadataSessionCallback session;

    RideCompleteUpdateMetadataErrorListener(RideCompleteUpdateMetadataSessionCallback session) {
        this.session = session;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // When the fragment has no activity, the dialog is left alone and no error is shown,
        // because the activity is the context given to handleError.
        if(session.fragment.getActivity() != null) {
            RideCompleteFragment.getProgressDialog(session.fragment).dismiss(); // Dismiss Progress Dialog
            ErrorHelper.handleError(session.fragment.getActivity(), error, null);
        }
    }
}
