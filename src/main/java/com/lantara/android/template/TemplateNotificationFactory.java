package com.lantara.android.template;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.NotificationFactory;

/**
 * Builds push notifications and mirrors each one as a local broadcast. The parsed mode is kept in
 * a field, so it also feeds the notification id and the content intent's request code.
 */
public class TemplateNotificationFactory extends NotificationFactory{

    private Context context;
    private int mode = 0;
    public TemplateNotificationFactory(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Create notification object
     *
     * @param message     The push message.
     * @param notificationId The Notification ID.
     * @return A notification object.
     */
    @Override
    public Notification createNotification(PushMessage message, int notificationId) {
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(message.getAlert());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext())
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher))
                .setContentText(message.getAlert())
                .setStyle(style);

        Bundle pushBundle = message.getPushBundle();
        String pushObjectID = pushBundle.getString("lantara_objectId");

        Uri uri = getDefaultSoundUri();

        // Must run before createContentIntent's request code and broadcastNotification read the
        // field, so both use this message's mode.
        mode = parseMode(pushBundle);

        PendingIntent intent = createContentIntent();
        // Mode 5 is a new chat message
        builder =   builder.setContentTitle(mode == 5 ?
                context.getString(R.string.new_chat_message) :
                context.getString(R.string.app_name))
                .setSound(uri)
                .setContentIntent(intent);

        // Sent while the notification is being built, so listeners hear of the push even if it is
        // never shown.
        broadcastNotification(pushObjectID);

        builder.extend(createNotificationActionsExtender(message, notificationId));

        return builder.build();
    }

    /**
     * Broadcast Notification
     * @param pushObjectID The Push Object ID
     */
    private void broadcastNotification(String pushObjectID) {
        Intent broadcastIntent;

        if (mode == 5) {
            broadcastIntent = new Intent("com.lantara.android.action.NEWCHAT");
        } else {
            broadcastIntent = new Intent("com.lantara.android.action.EVENT");
        }

        // The extra named NOTIFICATION_ID carries the mode, not the notificationId passed in.
        broadcastIntent.putExtra("com.lantara.android.extra.NOTIFICATION_ID", mode);
        broadcastIntent.putExtra("com.lantara.android.extra.PUSHOBJECT_ID", pushObjectID);

        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(broadcastIntent);
    }

    /**
     * Create Content Intent
     * @return PendingIntent
     */
    private PendingIntent createContentIntent() {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // The request code is the mode, so messages of the same mode share one PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras.
        return PendingIntent.getActivity(context, mode, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Get Default Sound Uri
     * @return Uri sound
     */
    private Uri getDefaultSoundUri() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    /**
     * The id is this message's mode, so messages of one mode reuse one id and replace each other.
     */
    @Override
    public int getNextId(PushMessage message) {
        mode = parseMode(message.getPushBundle());
        return mode;
    }

    /**
     * Parse Mode from Notification Bundle
     * @param pushBundle Bundle
     * @return int mode
     */
    private int parseMode(Bundle pushBundle) {
        String modeString = pushBundle.getString("lantara_mode");
        // Missing gives -1. A value that is not an integer throws NumberFormatException.
        return modeString != null ? Integer.valueOf(modeString) : -1;
    }
}
