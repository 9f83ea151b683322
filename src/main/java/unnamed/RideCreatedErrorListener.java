/*
 * Handles a failed ride creation: while the fragment has an activity, dismisses its progress
 * dialog and reports the error through the shared helper.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.RideSetupFragment;
import com.lantara.android.template.utils.RiderError;

public class RideCreatedErrorListener implements Response.ErrorListener {

    final RideSetupFragment fragment;

    public RideCreatedErrorListener(RideSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        if (fragment.getActivity() != null) {
            RideSetupFragment.getProgressDialog(fragment).dismiss();
            // Unlike the other error listeners here, which pass null, this passes a new RiderError
            // as the third argument.
            ErrorHelper.handleError(fragment.getActivity(), e, new RiderError());
        }
    }
}
