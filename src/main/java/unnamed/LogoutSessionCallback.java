/*
 * After the session is confirmed, queues a logout request with the current access token.
 * LogoutSuccessListener and LogoutErrorListener read the activity and the caller's progress dialog
 * from this object. Whichever of them runs dismisses that dialog, provided the activity is not
 * finishing.
 */
package unnamed;

import android.app.ProgressDialog;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.MainActivity;

public class LogoutSessionCallback implements SessionUtils.Callback {

    final MainActivity activity;
    final ProgressDialog progressDialog;

    public LogoutSessionCallback(MainActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSessionValid() {

        // Unlike the other session callbacks here, no isFinishing check guards this request, so
        // logout is sent even while the activity closes.
        VolleyHelper.getInstance(activity).addToRequestQueue(
                RequestHelper.getInstance(activity).BuildLogoutRequest(SessionUtils.getAccessToken(activity),
                        new LogoutSuccessListener(this),
                        new LogoutErrorListener(this))
                        .setTag(this));
    }

}
