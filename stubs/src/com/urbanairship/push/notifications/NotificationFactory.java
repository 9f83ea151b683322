package com.urbanairship.push.notifications;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.urbanairship.push.PushMessage;

/**
 * Stand-in for Urban Airship's NotificationFactory: the app's subclass turns each push into a
 * notification and picks its id.
 */
public abstract class NotificationFactory {

    private final Context context;

    public NotificationFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** The notification to show for the message, or null to show none. */
    public abstract Notification createNotification(PushMessage message, int notificationId);

    /** The id the message's notification is shown under. */
    public abstract int getNextId(PushMessage message);

    /**
     * Adds the message's action buttons to a notification. The stand-in's messages define no
     * actions, so the builder is left as it is.
     */
    protected final NotificationCompat.Extender createNotificationActionsExtender(PushMessage message,
            int notificationId) {
        return new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                return builder;
            }
        };
    }
}
