package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.ChatActivity;

/**
 * A chat push (TemplateNotificationFactory's NEWCHAT broadcast) while the chat is in front reloads
 * its messages.
 */
public class ChatNotificationReceiver extends BroadcastReceiver {

    final ChatActivity activity;

    public ChatNotificationReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The activity is also the session callback, so a valid session leads on to reloading the
        // messages.
        SessionUtils.validateSession(activity, activity);
    }
}
