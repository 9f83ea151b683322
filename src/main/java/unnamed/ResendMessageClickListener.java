package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.ChatActivity;

/**
 * Dialog button handler that resends the message held by the failed-message listener.
 */
public class ResendMessageClickListener implements DialogInterface.OnClickListener {

    final ChatActivity.ChatFailedOnClickListener failedListener;

    public ResendMessageClickListener(ChatActivity.ChatFailedOnClickListener listener) {
        this.failedListener = listener;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (e.g.
     *               {@link DialogInterface#BUTTON1}) or the position
     *               of the item clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This runs for any button or item index, since which is never checked.
        failedListener.chatActivity.resendMessage(failedListener.message);
    }
}
