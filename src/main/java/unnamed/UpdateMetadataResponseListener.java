/*
 * Applies the metadata returned by an update from UserMetadataUpdater: dismisses the progress
 * dialog, stores the new metadata on the receipt activity, hides the preferences container and
 * shows a confirmation toast.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.template.R;
import com.lantara.android.template.RideReceiptActivity;

class UpdateMetadataResponseListener implements Response.Listener {

    final UserMetadataUpdater owner;

    UpdateMetadataResponseListener(UserMetadataUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {
        onMetadataUpdated((UserMetadata) o);
    }

    public void onMetadataUpdated(UserMetadata metadata) {
        // The whole sequence is skipped once the activity is finishing.
        if (!owner.activity.isFinishing()) {
            RideReceiptActivity.getProgressDialog(owner.activity).dismiss();
            // The metadata returned in the response replaces the activity's copy, not the
            // parameters that were sent.
            RideReceiptActivity.setUserMetadata(owner.activity, metadata);
            RideReceiptActivity.hidePreferencesContainer(owner.activity);
            Toast.makeText(
                    owner.activity,
                    owner.activity.getString(R.string.driver_preference_updated),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
