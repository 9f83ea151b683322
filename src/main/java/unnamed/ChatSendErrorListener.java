/*
 * Handles a failed chat send while the chat screen is open. It reports the error, marks the
 * sender's message as no longer sending and as failed, then redraws the chat list.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.ChatActivity;

class ChatSendErrorListener implements Response.ErrorListener {

    final ChatMessageSender sender;

    ChatSendErrorListener(ChatMessageSender sender) {
        this.sender = sender;
    }

    /**
     * Called when an error response is received.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (!sender.activity.isFinishing()) {
            ErrorHelper.handleError(sender.activity, error, null);
            sender.message.setSending(false);
            sender.message.setFailed(true);
            // Both flags change before the adapter is notified, so the redraw sees the message's
            // final state.
            ChatActivity.getChatAdapter(sender.activity).notifyDataSetChanged();
        }
    }
}
