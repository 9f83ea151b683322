/*
 * Handles a failed ride history load: it reports the error, then clears every loading indicator so
 * another load can start.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.RideHistoryFragment;

class RideHistoryLoadErrorListener implements Response.ErrorListener {
    final RideHistoryLoadSessionCallback session;

    RideHistoryLoadErrorListener(RideHistoryLoadSessionCallback session) {
        this.session = session;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(session.fragment.getActivity() != null) {
            ErrorHelper.handleError(session.fragment.getActivity(), error, null);
            // Clearing the fragment's own flag matters, because the refresh and scroll handlers
            // start a new load only while it is false.
            RideHistoryFragment.setRefreshing(session.fragment, false);
            RideHistoryFragment.getRefreshLayout(session.fragment).setRefreshing(false);
            RideHistoryFragment.getProgressBar(session.fragment).hide();
        }
    }
}
