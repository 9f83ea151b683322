/*
 * When the Urban Airship SDK is ready, turns on user notifications, sound, vibration and push,
 * installs the given notification factory, and then runs the app's shared push setup.
 */
package unnamed;

import android.app.Application;

import com.lantara.android.shared.util.PushUtils;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.notifications.NotificationFactory;

public final class PushSetupCallback implements UAirship.OnReadyCallback {
    final NotificationFactory factory;
    final Application application;
    public PushSetupCallback(NotificationFactory factory, Application application){
        this.factory = factory;
        this.application = application;
    }

    @Override
    public void onAirshipReady(final UAirship airship) {
        final PushManager pushManager = airship.getPushManager();
        pushManager.setUserNotificationsEnabled(true);
        pushManager.setSoundEnabled(true);
        pushManager.setVibrateEnabled(true);
        pushManager.setPushEnabled(true);
        pushManager.setNotificationFactory(factory);
        // Runs after the flags and factory are set on the same push manager; null is passed as its
        // third argument.
        PushUtils.configurePush(application, pushManager, null);
    }
}
