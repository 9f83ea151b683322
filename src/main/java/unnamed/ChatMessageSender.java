/*
 * Builds and queues one message-driver request once the session callback reports a valid session.
 * The sender passes itself to its success and error listeners, so those can reach the activity and
 * the message being sent after the answer arrives.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.ChatMessage;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.ChatActivity;

/**
 * Once the session is valid, sends one chat message of the rider to the ride's driver.
 */
public class ChatMessageSender implements SessionUtils.Callback {

    final ChatActivity activity;
    final ChatMessage message;

    public ChatMessageSender(ChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSessionValid() {
        // No request is queued once the activity is finishing, so a screen that is closing sends
        // nothing.
        if (!activity.isFinishing()) {
            // Tagging the request with the activity lets Volley's queue cancel every request of
            // that screen by the one tag.
            VolleyHelper.getInstance(activity).addToRequestQueue(RequestHelper.getInstance(activity)
                    .BuildMessageDriverRequest(SessionUtils.getAccessToken(activity),
                            ChatActivity.getRideId(activity), ChatActivity.getRiderId(activity), message.getMessage(),
                            new ChatSendSuccessListener(this), new ChatSendErrorListener(this)).setTag(activity));
        }
    }
}
