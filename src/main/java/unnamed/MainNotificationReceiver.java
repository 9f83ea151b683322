package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lantara.android.template.MainActivity;

/**
 * Handles push broadcasts while the main screen is alive. It clears the notification and re-checks
 * location permission, which also reloads the rides, for event and chat actions.
 */
public class MainNotificationReceiver extends BroadcastReceiver {

    final MainActivity activity;

    public MainNotificationReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(activity.getTemplateTitle(), "Responding to push.");

        if (intent != null) {
            // clear notification
            int id = intent.getIntExtra("com.lantara.android.extra.NOTIFICATION_ID", -1);
            // -1 is the default used when the extra is missing, so no notification is cancelled
            // then.
            if (id != -1) {
                activity.m_notificationManager.cancel(id);
            }

            // getAction() is not null-checked, so an intent without an action throws here.
            if (intent.getAction().contentEquals("com.lantara.android.action.EVENT")
                    || intent.getAction().contentEquals("com.lantara.android.action.NEWCHAT")) {
                activity.checkLocationPermission();
            }
        }
    }
}
