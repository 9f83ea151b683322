/*
 * Signs a user in with email and password, and asks for a password reset for an email typed into a
 * dialog. Each action checks its input locally, shows a progress dialog, then queues a Volley
 * request tagged with this activity. The success and error listener classes receive the activity
 * and reach the dialog through the static accessor. onStop cancels the tagged requests and closes
 * any dialog that is still open.
 */
package com.lantara.android.template;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.dialog.ResetPasswordDialog;
import com.lantara.android.shared.util.AccountUtils;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.PushUtils;

import unnamed.LoginErrorListener;
import unnamed.LoginSuccessListener;
import unnamed.PasswordResetErrorListener;
import unnamed.PasswordResetSuccessListener;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ResetPasswordDialog.Callback {
    /**
     * Replaced on each login or reset request; null until the first one.
     */
    private ProgressDialog progressDialog;

    private EditText emailView;
    private EditText passwordView;

    // Accessor used by the listener classes
    public static ProgressDialog getProgressDialog(LoginActivity activity) {
        // May return null if no request has been started yet.
        return activity.progressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Button submitButton = (Button) findViewById(R.id.b_login_submit);
        submitButton.setOnClickListener(this);

        emailView = (EditText) findViewById(R.id.et_login_email);
        passwordView = (EditText) findViewById(R.id.et_login_password);

        TextView forgotPassword = (TextView) findViewById(R.id.tv_login_forgot_password);
        forgotPassword.setOnClickListener(this);

        setToolbarBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.b_login_submit) {
            attemptLogin();
        } else if (id == R.id.tv_login_forgot_password) {
            showResetPasswordDialog();
        }
    }

    private void attemptLogin(){
        String email = emailView.getText().toString();
        String password = passwordView.getText().toString();
        // The email is checked first. Any non-empty password is accepted here, and the server
        // decides whether it is correct.
        if(AccountUtils.isEmailValid(email)){
            if(password.length() > 0){
                loginWithEmail(email, password);
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.invalid_password))
                        .setMessage(getString(R.string.invalid_password_text))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.invalid_email))
                    .setMessage(getString(R.string.invalid_email_text))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    private void loginWithEmail(final String email, final String password){
        progressDialog = DialogUtils.BuildProgressDialog(this);
        progressDialog.show();

        // The channel id from PushUtils is sent with the login request.
        String channelId = PushUtils.getChannelId();

        // The tag lets onStop cancel this request with cancelAll(this).
        VolleyHelper.getInstance(this).addToRequestQueue(RequestHelper.getInstance(this).
                BuildEmailLoginRequest(email,
                        password,
                        channelId,
                        new LoginSuccessListener(this),
                        new LoginErrorListener(this)).setTag(this));
    }

    private void showResetPasswordDialog(){
        String email = emailView.getText().toString();

        // The reset dialog opens with whatever is in the email field, possibly empty, and reports
        // back through onResetPassword.
        ResetPasswordDialog dialog = ResetPasswordDialog.newInstance(email);
        dialog.show(getSupportFragmentManager(), "resetPassword");
    }

    @Override
    public void onResetPassword(String email) {
        if(AccountUtils.isEmailValid(email)){
            requestPasswordReset(email);
        } else {
            DialogUtils.ShowSimpleDialog(this, getString(R.string.invalid_email), getString(R.string.invalid_email_text));
        }
    }

    private void requestPasswordReset(String email){
        progressDialog = DialogUtils.BuildProgressDialog(this);
        progressDialog.show();

        // The redirect argument is the url_redirect format string filled with the app name and
        // package, in that order.
        VolleyHelper.getInstance(this).addToRequestQueue(RequestHelper.getInstance(this).
                BuildForgotPasswordRequest(email,
                        getString(R.string.url_redirect,
                                getString(R.string.app_name),
                                getString(R.string.app_package)),
                        new PasswordResetSuccessListener(this),
                        new PasswordResetErrorListener(this)).setTag(this));
    }

    @Override
    public void onStop() {
        super.onStop();

        if(VolleyHelper.getInstance(this).getRequestQueue() != null){
            VolleyHelper.getInstance(this).getRequestQueue().cancelAll(this);
        }
        // A cancelled request calls no listener, so its progress dialog is dismissed here.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }
}
