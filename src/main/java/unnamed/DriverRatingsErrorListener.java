/*
 * Reports a failed driver ratings request through the shared error helper, using the profile
 * dialog's activity as context.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;

class DriverRatingsErrorListener implements Response.ErrorListener {
    final ProfileDriverRatingsCallback parent;
    DriverRatingsErrorListener(ProfileDriverRatingsCallback parent){
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A dialog that is no longer attached has no activity, so the error is not shown.
        if (parent.dialog.getActivity() != null) {
            ErrorHelper.handleError(parent.dialog.getActivity(), error, null);
        }
    }
}
