/*
 * Stores user metadata loaded by RideReceiptMetadataLoader on the receipt activity, then refreshes
 * the preferences visibility, skipping both if the activity is finishing.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.template.RideReceiptActivity;

class MetadataResponseListener implements Response.Listener {

    final RideReceiptMetadataLoader owner;

    MetadataResponseListener(RideReceiptMetadataLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {
        applyMetadata((UserMetadata) o);
    }

    public void applyMetadata(UserMetadata metadata) {
        if (!owner.activity.isFinishing()) {
            // Stored first so the visibility refresh that follows runs with the new metadata in
            // place.
            RideReceiptActivity.setUserMetadata(owner.activity, metadata);
            RideReceiptActivity.updatePreferencesVisibility(owner.activity);
        }
    }
}
