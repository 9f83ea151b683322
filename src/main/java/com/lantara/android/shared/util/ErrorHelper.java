package com.lantara.android.shared.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.android.volley.VolleyError;
import com.lantara.android.sdk.model.LantaraError;
import com.lantara.android.sdk.util.ErrorUtils;
import com.lantara.android.shared.R;

import unnamed.MarketLinkClickListener;

/**
 * Shows a failed request's error to the user. The body is decoded with ErrorUtils: an outdated
 * app (9001) gets the update dialog, a session the server no longer knows (4002) signs the user
 * out, and any other code shows the server's message.
 */
public final class ErrorHelper {

    /**
     * Lets a screen handle some errors itself before the generic handling (the ride request's
     * payment errors).
     */
    public interface ErrorHandler {
        /**
         * @return true when the error was handled and nothing more should be shown
         */
        boolean handleError(Context context, LantaraError error);
    }

    private ErrorHelper() {
    }

    public static void handleError(Context context, VolleyError volleyError) {
        // No screen-specific handling.
        handleError(context, volleyError, null);
    }

    /**
     * Does nothing without a context or for a closing activity: the callers are request
     * listeners whose screen may be gone.
     */
    public static void handleError(Context context, VolleyError volleyError, ErrorHandler handler) {
        if (context == null) return;
        // Showing a dialog over an activity that is finishing can raise a window error.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;

        LantaraError error = ErrorUtils.getLantaraError(volleyError);
        if (error == null) {
            // No API error body: the server was not reached, or answered with something else.
            int message = volleyError.networkResponse == null ? R.string.error_network : R.string.error_generic;
            DialogUtils.ShowSimpleDialog(context, context.getString(R.string.error_title), context.getString(message));
            return;
        }
        // The screen's handler runs before the shared switch; returning true also skips the update
        // dialog and the sign-out.
        if (handler != null && handler.handleError(context, error)) return;

        switch (error.getStatus()) {
            case ErrorUtils.CODE_OUTDATED:
                // Not cancelable, so the update button is the only way out.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.app_outdated_title)
                        .setMessage(R.string.app_outdated_message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.update, new MarketLinkClickListener(context))
                        .show();
                break;
            case ErrorUtils.CODE_SESSION_NOT_FOUND:
                // No message is shown; signing out is the whole handling.
                SessionUtils.invalidateAuthDataAndRefresh(context);
                break;
            default:
                // An empty server message falls back to the generic text, so the dialog is never
                // blank.
                String message = error.getError() != null && error.getError().length() > 0
                        ? error.getError() : context.getString(R.string.error_generic);
                DialogUtils.ShowSimpleDialog(context, context.getString(R.string.error_title), message);
                break;
        }
    }
}
