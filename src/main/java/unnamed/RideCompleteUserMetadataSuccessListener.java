/*
 * Handles fetched user metadata: it closes the progress dialog, then checks whether the driver is
 * missing from the list for the chosen preference, and only then stores the metadata and opens the
 * preference dialog.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.template.RideCompleteFragment;

class RideCompleteUserMetadataSuccessListener implements Response.Listener<UserMetadata> {
    final RideCompleteUserMetadataSessionCallback session;

    RideCompleteUserMetadataSuccessListener(RideCompleteUserMetadataSessionCallback session) {
        this.session = session;
    }

    @Override
    public void onResponse(UserMetadata response) {
        handleUserMetadata(response);
    }

    /**
     * Shows the preference dialog only when triggerDriverNotInPreferenceList returns true for this
     * driver.
     */
    public void handleUserMetadata(UserMetadata metadata) {
        if(session.fragment.getActivity() != null) {
            // The dialog is closed before the check, so it closes whether or not the preference
            // dialog follows.
            RideCompleteFragment.getProgressDialog(session.fragment).dismiss(); // Dismiss Progress Dialog
            // A null response skips both the check and the dialog, leaving the fragment's stored
            // metadata unchanged.
            if(metadata != null && RideCompleteFragment.triggerDriverNotInPreferenceList(session.fragment, metadata.getPreferredDrivers(), metadata.getRejectedDrivers(), session.preference)) {
                // The metadata is stored on the fragment before the dialog opens, so it is already
                // in place when the dialog's buttons are used.
                RideCompleteFragment.setMetadata(session.fragment, metadata);
                RideCompleteFragment.triggerPreferenceDialog(session.fragment, session.preference);
            }
        }
    }
}
