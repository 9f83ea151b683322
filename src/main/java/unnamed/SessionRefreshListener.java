/*
 * Stores a newly received session as auth data, then tells the waiting callback that the session
 * is valid.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.lantara.android.sdk.model.Session;
import com.lantara.android.shared.util.SessionUtils;

public final class SessionRefreshListener implements Response.Listener {
    final Context context;
    final SessionUtils.Callback callback;
    public SessionRefreshListener(Context context, SessionUtils.Callback callback){
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object o) {
        // The cast assumes the request parses the body into a Session.
        onSessionReceived((Session)o);
    }

    public void onSessionReceived(Session session){
        // Saving comes first, so callback work that reads the access token sees the new session.
        SessionUtils.setAuthData(context, session);
        this.callback.onSessionValid();
    }
}
