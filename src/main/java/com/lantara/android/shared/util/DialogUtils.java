package com.lantara.android.shared.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.lantara.android.shared.R;

/**
 * The plain dialogs the screens show: a progress dialog while a request runs and a message with
 * one OK button.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * A waiting dialog, not yet shown: the callers show it and dismiss it when their request ends.
     */
    public static ProgressDialog BuildProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        // It cannot be cancelled, so Back cannot hide it while the request runs; callers must
        // dismiss it on every outcome.
        dialog.setCancelable(false);
        dialog.setMessage(context.getString(R.string.please_wait));
        return dialog;
    }

    /**
     * Shows a title and message with an OK button; does nothing without a context (a fragment
     * that has already left its activity).
     */
    public static void ShowSimpleDialog(Context context, String title, String message) {
        if (context == null) return;
        // The OK button has a null listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
