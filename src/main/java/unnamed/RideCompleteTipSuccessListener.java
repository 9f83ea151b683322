/*
 * After a successful tip, closes the progress dialog and refreshes the ride, but only while the
 * fragment still has an activity. The response body is never read.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.template.RideCompleteFragment;

class RideCompleteTipSuccessListener implements Response.Listener {
    final RideCompleteTipSessionCallback session;

    RideCompleteTipSuccessListener(RideCompleteTipSessionCallback session) {
        this.session = session;
    }

    @Override
    public void onResponse(Object response) {
        if(session.fragment.getActivity() != null) {
            RideCompleteFragment.getProgressDialog(session.fragment).dismiss(); // Dismiss Progress Dialog
            session.fragment.doRefreshRide(false); // Refresh ride
        }
    }
}
