/*
 * Click handler that closes the settings activity it was built with by calling finish, whatever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.lantara.android.template.SettingsActivityNew;

public class FinishOnClickListener implements View.OnClickListener {
    final SettingsActivityNew activity;

    public FinishOnClickListener(final SettingsActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
