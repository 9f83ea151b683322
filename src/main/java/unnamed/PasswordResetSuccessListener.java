/*
 * After a password-reset request succeeds, and unless the activity is finishing, dismisses the
 * login screen's progress dialog and shows a short toast with the reset-email message.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.lantara.android.template.LoginActivity;
import com.lantara.android.template.R;

public class PasswordResetSuccessListener implements Response.Listener {

    final LoginActivity activity;

    public PasswordResetSuccessListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a response is received.
     */
    @Override
    public void onResponse(Object response) {

        if (!activity.isFinishing()) {

            LoginActivity.getProgressDialog(activity).dismiss();

            // The response body is ignored; success alone triggers the toast.
            Toast.makeText(activity, activity.getString(R.string.password_reset_email_message), Toast.LENGTH_SHORT).show();
        }
    }
}
