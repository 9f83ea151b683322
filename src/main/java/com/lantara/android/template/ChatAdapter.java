package com.lantara.android.template;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantara.android.sdk.model.ChatMessage;

import java.util.List;

/**
 * Rows of the chat: the driver's messages on the left, the rider's on the right, with a line under
 * a message of the rider that is still sending or failed. A failed row resends on a tap.
 */
public class ChatAdapter extends BaseAdapter {

    private final ChatActivity activity;
    private final List<ChatMessage> messages;

    public ChatAdapter(ChatActivity activity, List<ChatMessage> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.list_item_chat_message, parent, false);
        ChatMessage message = getItem(position);
        TextView messageText = (TextView) row.findViewById(R.id.tv_chat_message);
        TextView statusText = (TextView) row.findViewById(R.id.tv_chat_status);

        ((LinearLayout) row).setGravity(message.isFromDriver() ? Gravity.START : Gravity.END);
        messageText.setText(message.getMessage());
        messageText.setBackgroundResource(message.isFromDriver()
                ? R.drawable.bg_chat_driver : R.drawable.bg_chat_rider);

        if (message.isFailed()) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.chat_failed);
            row.setOnClickListener(new ChatActivity.ChatFailedOnClickListener(activity, message));
        } else {
            statusText.setVisibility(message.isSending() ? View.VISIBLE : View.GONE);
            statusText.setText(R.string.chat_sending);
            row.setOnClickListener(null);
            row.setClickable(false);
        }
        return row;
    }
}
