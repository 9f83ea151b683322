package com.lantara.android.template;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.User;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.shared.util.SessionUtils;

/**
 * Changes the signed-in user's password: the current password, the new one and the new one
 * again. The server checks the current password; on success a toast confirms it and the screen
 * closes.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener,
        SessionUtils.Callback, Response.Listener<User>, Response.ErrorListener {

    private EditText currentPasswordView;
    private EditText newPasswordView;
    private EditText repeatPasswordView;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        currentPasswordView = (EditText) findViewById(R.id.et_change_password_current);
        newPasswordView = (EditText) findViewById(R.id.et_change_password_new);
        repeatPasswordView = (EditText) findViewById(R.id.et_change_password_repeat);
        Button submitButton = (Button) findViewById(R.id.b_change_password_submit);
        submitButton.setOnClickListener(this);
        setToolbarBack();
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(currentPasswordView.getText())) {
            currentPasswordView.setError(getString(R.string.change_password_current_required));
        } else if (TextUtils.isEmpty(newPasswordView.getText())) {
            newPasswordView.setError(getString(R.string.change_password_new_required));
        } else if (newPasswordView.length() < 6) {
            // Sign-up's rule: at least 6 characters.
            newPasswordView.setError(getString(R.string.invalid_password_text));
        } else if (!newPasswordView.getText().toString().equals(repeatPasswordView.getText().toString())) {
            repeatPasswordView.setError(getString(R.string.change_password_mismatch));
        } else {
            progressDialog = DialogUtils.BuildProgressDialog(this);
            progressDialog.show();
            SessionUtils.validateSession(this, progressDialog, this);
        }
    }

    @Override
    public void onSessionValid() {
        VolleyHelper.getInstance(this).addToRequestQueue(RequestHelper.getInstance(this)
                .BuildChangePasswordRequest(SessionUtils.getAccessToken(this),
                        currentPasswordView.getText().toString(), newPasswordView.getText().toString(),
                        this, this));
    }

    @Override
    public void onResponse(User user) {
        if (!isFinishing()) {
            progressDialog.dismiss();
            Toast.makeText(this, getString(R.string.change_password_done), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!isFinishing()) {
            progressDialog.dismiss();
            ErrorHelper.handleError(this, error);
        }
    }
}
