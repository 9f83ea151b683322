/*
 * Asks for an email address and passes it to the host activity for a password reset. newInstance
 * stores a starting email in the arguments, and onCreateDialog puts it into the field and builds
 * an alert dialog with OK and Cancel listener objects that hold this dialog. Those listeners reach
 * the field, the stored email and the static callback through the static accessors. onAttach must
 * run first so the callback is set, and onActivityCreated opens the keyboard.
 */
package com.lantara.android.shared.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.lantara.android.shared.R;

import unnamed.ResetPasswordConfirmListener;
import unnamed.ResetPasswordDismissListener;

/**
 * This dialog allows the user to enter an email address in order
 * to reset the users password.
 */
public class ResetPasswordDialog extends DialogFragment {

    /**
     * Static, so it is shared across instances and holds the activity attached most recently;
     * getCallback reads it without an instance.
     */
    private static ResetPasswordDialog.Callback callback;
    private EditText emailField;
    private String email;

    public interface Callback {
        void onResetPassword(String email);
    }

    // Accessors used by the dialog's button listeners.
    public static EditText getEmailField(ResetPasswordDialog dialog) {
        return dialog.emailField;
    }

    /**
     * Returns the value it stored so a caller can assign it and use it in one expression.
     */
    public static String setEmail(ResetPasswordDialog dialog, String email) {
        dialog.email = email;
        return email;
    }

    public static String getEmail(ResetPasswordDialog dialog) {
        return dialog.email;
    }

    public static Callback getCallback() {
        return callback;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (ResetPasswordDialog.Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Callbacks");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public static ResetPasswordDialog newInstance(String email) {
        ResetPasswordDialog resetPasswordDialog = new ResetPasswordDialog();
        Bundle args = new Bundle();
        args.putString("extra_email", email);
        resetPasswordDialog.setArguments(args);

        return resetPasswordDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_reset_password, null);

        // Until setEmail replaces it, this holds the email given to newInstance.
        email = getArguments().getString("extra_email");
        emailField = (EditText) dialogView.findViewById(R.id.et_reset_email_value);
        // append, rather than setText, leaves the cursor after the prefilled text; an empty string
        // leaves the field blank.
        if (email.length() > 0) emailField.append(email);
        emailField.requestFocus();

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.reset_password)
                .setPositiveButton(R.string.ok, new ResetPasswordConfirmListener(this))
                .setNegativeButton(R.string.cancel, new ResetPasswordDismissListener(this))
                .setView(dialogView)
                .create();
    }
}
