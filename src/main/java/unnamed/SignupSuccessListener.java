/*
 * Completes signup from a successful response. The response body is cast to a Session, which is
 * stored along with its user. The user's ID is then used to link push notifications, and the
 * activity closes with RESULT_OK.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.Response;
import com.lantara.android.sdk.model.Session;
import com.lantara.android.shared.util.PushUtils;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.util.UserUtils;
import com.lantara.android.template.SignupActivity;

public class SignupSuccessListener implements Response.Listener
{
    final SignupActivity activity;

    public SignupSuccessListener(SignupActivity pActivity)
    {
        activity = pActivity;
    }

    @Override
    public void onResponse(Object o) {
        // The cast expects the request to produce a Session; any other response type throws
        // ClassCastException here.
        completeSignup((Session) o);
    }
    
    public void completeSignup(Session session)
    {
        // If the activity is already finishing, the session is not saved and push is not linked.
        if(!activity.isFinishing())
        {
            SignupActivity.getProgressDialog(activity).dismiss();

            // Save the session and its user
            SessionUtils.setAuthData(activity, session);
            UserUtils.setUser(activity, session.getUser());

            // Link push notifications to the user ID
            PushUtils.setupAliasAndTags(activity, session.getUser().getId());

            // Report success and close
            activity.setResult(Activity.RESULT_OK);
            // Setting RESULT_OK before finish lets the caller see that signup succeeded.
            activity.finish();
        }
    }
}
