/*
 * Starts the splash screen for a result when clicked. The request code MainActivity.REQUEST_LOGIN
 * lets MainActivity tell this result apart from results of other screens.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lantara.android.template.MainActivity;
import com.lantara.android.template.SplashActivity;

public class LoginStartClickListener implements View.OnClickListener {

    final MainActivity activity;

    public LoginStartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent loginIntent = new Intent(activity, SplashActivity.class);
        activity.startActivityForResult(loginIntent, MainActivity.REQUEST_LOGIN);
    }
}
