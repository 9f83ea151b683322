/*
 * After a successful metadata update, closes the progress dialog, shows a short toast saying the
 * driver preference changed, and refreshes the ride.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.lantara.android.template.R;
import com.lantara.android.template.RideCompleteFragment;

class RideCompleteUpdateMetadataSuccessListener implements Response.Listener {
    final RideCompleteUpdateMetadataSessionCallback session;

    RideCompleteUpdateMetadataSuccessListener(RideCompleteUpdateMetadataSessionCallback session) {
        this.session = session;
    }

    @Override
    public void onResponse(Object response) {
        // All three steps are skipped once the fragment is detached, because the toast and
        // getString need its activity.
        if(session.fragment.getActivity() != null) {
            RideCompleteFragment.getProgressDialog(session.fragment).dismiss(); // Dismiss Progress Dialog
            Toast.makeText(session.fragment.getActivity(), session.fragment.getString(R.string.driver_preference_updated), Toast.LENGTH_SHORT).show();
            session.fragment.doRefreshRide(false); // Refresh ride
        }
    }
}
