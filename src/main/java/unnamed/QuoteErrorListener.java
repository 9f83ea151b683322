/*
 * Passes a failed quote request's error to the shared error helper with the fragment's activity as
 * context; no fragment state changes on failure.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.RideSetupFragment;

public class QuoteErrorListener implements Response.ErrorListener {

    final RideSetupFragment fragment;

    public QuoteErrorListener(RideSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        ErrorHelper.handleError(fragment.getActivity(), e, null);
    }
}
