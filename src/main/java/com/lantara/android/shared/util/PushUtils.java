package com.lantara.android.shared.util;

import android.app.Application;
import android.content.Context;

import com.lantara.android.sdk.model.User;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.notifications.NotificationFactory;

import unnamed.PushSetupCallback;

/**
 * Push notifications through Urban Airship: start-up, and addressing this install by the
 * signed-in user.
 */
public final class PushUtils {

    private PushUtils() {
    }

    /**
     * Starts Airship at app start; PushSetupCallback then switches push on and installs the
     * factory. Internal builds would register as development, but the service's configuration
     * is not part of the app's code, so the flag selects nothing here.
     */
    public static void initialize(Application application, NotificationFactory factory, boolean internal) {
        // Airship takes off asynchronously; the callback runs once it is ready, and the other
        // methods here need takeOff to have been called first.
        UAirship.takeOff(application, new PushSetupCallback(factory, application));
    }

    /**
     * Per-user set-up once Airship is ready; without a user id the stored user, if any, is used.
     */
    public static void configurePush(Application application, PushManager pushManager, String userId) {
        // Only a null id falls back to the stored user.
        if (userId == null) {
            User user = UserUtils.getUser(application);
            userId = user != null ? user.getId() : null;
        }
        // Without any user id, the alias this install already has is kept.
        if (userId != null) {
            pushManager.setAlias(userId);
        }
    }

    /**
     * Addresses this install by the user who just signed in. The tag values are not in the app's
     * code, so only the alias is set.
     */
    public static void setupAliasAndTags(Context context, String userId) {
        // UAirship.shared() is only usable after initialize has called takeOff.
        UAirship.shared().getPushManager().setAlias(userId);
    }

    /**
     * This install's push channel, sent with login and signup so the server can reach the device.
     */
    public static String getChannelId() {
        // May be null while Airship has not yet created this install's channel.
        return UAirship.shared().getPushManager().getChannelId();
    }
}
