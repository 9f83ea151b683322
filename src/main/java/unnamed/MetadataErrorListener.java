/*
 * Reports a failed user metadata load from RideReceiptMetadataLoader through the shared error
 * helper, doing nothing once the activity is finishing.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;

class MetadataErrorListener implements Response.ErrorListener {

    final RideReceiptMetadataLoader owner;

    MetadataErrorListener(RideReceiptMetadataLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        if (!owner.activity.isFinishing()) {
            ErrorHelper.handleError(owner.activity, e, null);
        }
    }
}
