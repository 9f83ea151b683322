package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.urbanairship.push.notifications.NotificationFactory;

import java.util.UUID;

/**
 * Stand-in for Urban Airship's PushManager: keeps the push settings and the notification factory,
 * gives this install's channel id, and (the stand-in's delivery hook) shows a push as it would
 * arrive.
 */
public final class PushManager {

    private static final String PREFS = "com.urbanairship.push";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_ALIAS = "alias";

    private final Context context;
    private NotificationFactory notificationFactory;
    private boolean pushEnabled;
    private boolean userNotificationsEnabled;
    // Kept as set; the notification's sound and vibration are what the factory builds.
    private boolean soundEnabled;
    private boolean vibrateEnabled;

    public PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled;
    }

    public void setNotificationFactory(NotificationFactory factory) {
        notificationFactory = factory;
    }

    /** The name the service addresses this install by (the signed-in user), kept in preferences. */
    public void setAlias(String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ALIAS, alias).apply();
    }

    /** This install's channel id: made on first use and kept in preferences. */
    public String getChannelId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String channelId = prefs.getString(KEY_CHANNEL_ID, null);
        if (channelId == null) {
            // A random id made here at once; the real channel id comes from the push service and
            // is null until registration completes.
            channelId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_CHANNEL_ID, channelId).apply();
        }
        return channelId;
    }

    /**
     * The stand-in's delivery hook, where a push from the service would come in: when push and
     * user notifications are on, the installed factory builds the message's notification and it
     * goes to the system NotificationManager under the factory's id. Returns whether one was shown.
     */
    public boolean deliverPush(PushMessage message) {
        if (!pushEnabled || !userNotificationsEnabled || notificationFactory == null) {
            return false;
        }
        int id = notificationFactory.getNextId(message);
        Notification notification = notificationFactory.createNotification(message, id);
        if (notification == null) {
            return false;
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
        return true;
    }
}
