package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.LoginActivity;

/**
 * Password reset error handler. It dismisses the progress dialog, then reports the failure.
 */
public class PasswordResetErrorListener implements Response.ErrorListener {

    final LoginActivity activity;

    public PasswordResetErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback method that an error has been occurred with the
     * provided error code and optional user-readable message.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (!activity.isFinishing()) {

            LoginActivity.getProgressDialog(activity).dismiss();

            ErrorHelper.handleError(activity, error, null);
        }
    }
}
