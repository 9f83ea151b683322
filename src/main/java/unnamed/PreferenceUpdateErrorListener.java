/*
 * Handles a failed metadata update from PreferenceUpdateSessionCallback by dismissing the
 * fragment's progress dialog and passing the error to the shared handler.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.driverPreferences.driverPreferences.DriverPreferencesFragment;

class PreferenceUpdateErrorListener implements Response.ErrorListener {
    final PreferenceUpdateSessionCallback updateCallback;

    PreferenceUpdateErrorListener(PreferenceUpdateSessionCallback callback) {
        this.updateCallback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both steps are skipped once the fragment has no activity.
        if (updateCallback.fragment.getActivity() != null) {
            DriverPreferencesFragment.getProgressDialog(updateCallback.fragment).dismiss();
            ErrorHelper.handleError(updateCallback.fragment.getActivity(), error, null);
        }
    }
}
