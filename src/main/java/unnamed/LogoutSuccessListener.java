/*
 * Clears the stored auth data and user after a logout response. If the main screen is still open,
 * it also dismisses the progress dialog and switches the screen to the logged-out state.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.util.UserUtils;
import com.lantara.android.template.MainActivity;

class LogoutSuccessListener implements Response.Listener {

    final LogoutSessionCallback callback;

    LogoutSuccessListener(LogoutSessionCallback callback) {
        this.callback = callback;
    }

    /**
     * Called when a response is received.
     */
    @Override
    public void onResponse(Object response) {

        // Local data is cleared before the isFinishing check, so the logout takes effect even if
        // the activity is closing.
        SessionUtils.invalidateAuthData(callback.activity);
        UserUtils.invalidateUser(callback.activity);

        if (!callback.activity.isFinishing()) {

            callback.progressDialog.dismiss();

            // Clean the template to the logged out state.
            MainActivity.showLoggedOutStateFor(callback.activity);
        }
    }

}
