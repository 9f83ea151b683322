/*
 * Handles a successful login while the login screen is open. It closes the progress dialog, stores
 * the session's auth data and user, and sets up push alias and tags for the user id. It then
 * finishes the screen with RESULT_OK.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.Response;
import com.lantara.android.sdk.model.Session;
import com.lantara.android.shared.util.PushUtils;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.util.UserUtils;
import com.lantara.android.template.LoginActivity;

public class LoginSuccessListener implements Response.Listener {

    final LoginActivity activity;

    public LoginSuccessListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a response is received.
     */
    @Override
    public void onResponse(Object response) {
        // This is an unchecked cast, so a response that is not a Session throws
        // ClassCastException.
        onLoginSucceeded((Session) response);
    }

    public void onLoginSucceeded(Session session) {
        if (!activity.isFinishing()) {

            LoginActivity.getProgressDialog(activity).dismiss();

            // Auth data and the user are stored before setResult and finish, so they are already
            // saved when the caller gets RESULT_OK.
            SessionUtils.setAuthData(activity, session);
            UserUtils.setUser(activity, session.getUser());
            PushUtils.setupAliasAndTags(activity, session.getUser().getId());

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

}
