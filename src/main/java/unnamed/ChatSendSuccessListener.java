package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.ChatMessage;
import com.lantara.android.template.ChatActivity;

/**
 * Volley success callback for one chat message send: the stored message replaces the local one.
 */
class ChatSendSuccessListener implements Response.Listener<ChatMessage> {

    final ChatMessageSender sender;

    ChatSendSuccessListener(ChatMessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void onResponse(ChatMessage stored) {
        // Nothing happens once the chat is finishing, so the local copy is never replaced on a
        // closing screen.
        if (!sender.activity.isFinishing()) {
            ChatActivity.messageSent(sender.activity, sender.message, stored);
        }
    }
}
