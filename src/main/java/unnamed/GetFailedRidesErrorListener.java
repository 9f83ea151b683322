/*
 * Reports a failed request for failed rides through ErrorHelper while the activity is running;
 * unlike the card listeners, it closes no progress dialog.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;

class GetFailedRidesErrorListener implements Response.ErrorListener {
    final GetFailedRidesCallback parent;

    GetFailedRidesErrorListener(GetFailedRidesCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!parent.activity.isFinishing()) {
            ErrorHelper.handleError(parent.activity, error, null);
        }
    }
}
