package com.lantara.android.shared.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.Session;
import com.lantara.android.sdk.volley.VolleyHelper;

import unnamed.SessionErrorListener;
import unnamed.SessionRefreshListener;

/**
 * The signed-in session, kept as Gson JSON in the default SharedPreferences (as PlacesUtils
 * keeps places). Authenticated work runs through {@link #validateSession}, which refreshes an
 * expired access token once before the work starts.
 */
public final class SessionUtils {

    private static final String KEY_SESSION = "session";

    /**
     * One listener for the whole process; setting one replaces the last.
     */
    private static SessionListener sessionListener;

    /**
     * The work to run once the session holds a valid access token.
     */
    public interface Callback {
        void onSessionValid();
    }

    /**
     * Told when the session can no longer be used (its refresh was refused).
     */
    public interface SessionListener {
        void onSessionInvalid();
    }

    private SessionUtils() {
    }

    public static SessionListener getSessionListener() {
        return sessionListener;
    }

    public static void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public static void validateSession(Context context, Callback callback) {
        validateSession(context, null, callback);
    }

    /**
     * Runs the callback at once while the access token is unexpired; otherwise asks the server
     * for a new session with the refresh token and runs it after the new session is stored. A
     * refused refresh, or no session at all, dismisses the dialog, tells the session listener
     * and returns the app to the signed-out state; the callback is then not run.
     */
    public static void validateSession(Context context, ProgressDialog progressDialog, Callback callback) {
        Session session = getSession(context);
        SessionErrorListener errorListener = new SessionErrorListener(progressDialog, context);
        // A missing session takes the same path as a refused refresh: dialog dismissed, listener
        // told, app signed out.
        if (session == null || session.getAccessToken() == null) {
            errorListener.onErrorResponse(new VolleyError("No session"));
        } else if (!isExpired(session)) {
            callback.onSessionValid();
        } else {
            // The stored session stays as it was until the refresh succeeds; the callback runs
            // later, from SessionRefreshListener, and not before.
            VolleyHelper.getInstance(context).addToRequestQueue(
                    RequestHelper.getInstance(context).BuildCreateSessionRequest(session.getRefreshToken(),
                            new SessionRefreshListener(context, callback), errorListener));
        }
    }

    /**
     * The access token for requests; null when signed out.
     */
    public static String getAccessToken(Context context) {
        Session session = getSession(context);
        return session == null ? null : session.getAccessToken();
    }

    public static boolean hasActiveAccount(Context context) {
        return getAccessToken(context) != null;
    }

    /**
     * Stores the session from login, signup or refresh.
     */
    public static void setAuthData(Context context, Session session) {
        // apply() writes to disk in the background, but reads in this process see the new session
        // at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(KEY_SESSION, new Gson().toJson(session)).apply();
    }

    /**
     * Forgets the session; the stored user is left to UserUtils.
     */
    public static void invalidateAuthData(Context context) {
        // The access token is gone from here on, so hasActiveAccount returns false.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(KEY_SESSION).apply();
    }

    /**
     * Signs out (session and user) and restarts the app's launcher screen, which then opens in
     * the signed-out state.
     */
    public static void invalidateAuthDataAndRefresh(Context context) {
        invalidateAuthData(context);
        UserUtils.invalidateUser(context);
        // Null when the package has no launcher activity; the data is then cleared but no screen
        // is started.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // NEW_TASK lets a non-Activity context start it; CLEAR_TASK drops the signed-in
            // screens from the back stack.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launch);
        }
    }

    private static Session getSession(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_SESSION, null);
        // A session stored as null is written as the JSON "null", which reads back as no session.
        return json == null ? null : new Gson().fromJson(json, Session.class);
    }

    /**
     * Whether the access token's expiry has passed. No expiry means the server gave none: the
     * token is used until the server refuses it.
     */
    private static boolean isExpired(Session session) {
        // The comparison is <=, so a token counts as expired at its exact expiry instant.
        return session.getExpires() != null
                && session.getExpires().getTime() <= System.currentTimeMillis();
    }
}
