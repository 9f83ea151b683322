package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.LoginActivity;

/**
 * Login error handler. It dismisses the progress dialog and reports the error, and the activity
 * stays open.
 */
public class LoginErrorListener implements Response.ErrorListener {

    final LoginActivity activity;

    public LoginErrorListener(LoginActivity activity) {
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
