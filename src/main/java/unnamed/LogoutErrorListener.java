package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;

/**
 * Logout error handler. Local auth data is kept, so the user stays logged in.
 */
class LogoutErrorListener implements Response.ErrorListener {

    final LogoutSessionCallback callback;

    LogoutErrorListener(LogoutSessionCallback callback) {
        this.callback = callback;
    }

    /**
     * Callback method that an error has been occurred with the
     * provided error code and optional user-readable message.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (!callback.activity.isFinishing()) {

            callback.progressDialog.dismiss();
            ErrorHelper.handleError(callback.activity, error, null);
        }
    }
}
