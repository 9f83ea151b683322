/*
 * Entry screen offering sign-up and login. Each button starts its screen for a result and passes
 * on the auth_create_ride flag this screen was opened with. A successful result from either screen
 * makes this screen return RESULT_OK and finish. When opened with that flag, it also shows the
 * schedule message if the layout contains it.
 */
package com.lantara.android.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * The two request codes let onActivityResult accept results only from the sign-up and login
     * screens this activity started.
     */
    public static final int REQUEST_SIGNUP = 1000;
    public static final int REQUEST_LOGIN = 1001;

    private Button signupButton;
    private Button loginButton;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.b_splash_signup) {
            Intent i = new Intent(SplashActivity.this, SignupActivity.class);
            // The flag is copied only when it is set, so the started screen reads false otherwise.
            if(getIntent() != null && getIntent().getBooleanExtra("auth_create_ride", false)) {
                i.putExtra("auth_create_ride", true);
            }
            startActivityForResult(i, REQUEST_SIGNUP);
        } else if (viewId == R.id.b_splash_login) {
            Intent i = new Intent(SplashActivity.this, LoginActivity.class);
            if(getIntent() != null && getIntent().getBooleanExtra("auth_create_ride", false)) {
                i.putExtra("auth_create_ride", true);
            }
            startActivityForResult(i, REQUEST_LOGIN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if(getIntent() != null && getIntent().getBooleanExtra("auth_create_ride", false)) {
            TextView messageView = (TextView) findViewById(R.id.splash_auth_schedule_message);
            if(messageView != null)
                messageView.setVisibility(View.VISIBLE);
        }
        signupButton = (Button) findViewById(R.id.b_splash_signup);
        signupButton.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.b_splash_login);
        loginButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == SplashActivity.REQUEST_SIGNUP || requestCode == SplashActivity.REQUEST_LOGIN)
                && resultCode == RESULT_OK) {
            // Passes success on to whatever started this screen, then closes it.
            setResult(RESULT_OK);
            finish();
        }
    }
}
