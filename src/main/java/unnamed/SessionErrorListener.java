/*
 * Handles a failed session request: it closes the progress dialog if it is showing, tells any
 * session listener that the session is invalid, and then clears the auth data and refreshes.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.SessionUtils;

public final class SessionErrorListener implements Response.ErrorListener {
    final ProgressDialog dialog;
    final Context context;
    public SessionErrorListener(ProgressDialog dialog, Context context){
        this.dialog = dialog;
        this.context = context;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog may be null, and dismiss is called only when it is showing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // The listener may be unset, in which case only the auth reset below runs.
        if (SessionUtils.getSessionListener() != null)
            SessionUtils.getSessionListener().onSessionInvalid();

        SessionUtils.invalidateAuthDataAndRefresh(context);
    }
}
