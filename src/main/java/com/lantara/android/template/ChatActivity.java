package com.lantara.android.template;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.ChatMessage;
import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.util.UserUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ChatMessageSender;
import unnamed.ChatNotificationReceiver;
import unnamed.ResendMessageClickListener;

/**
 * The rider's chat with the driver of a ride. It loads the messages (which also clears the rider's
 * unread count on the server), again on each chat push while it is in front, adds each message
 * the rider sends at once as "sending", and marks it failed when the send fails; tapping a failed
 * message offers to send it again.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, SessionUtils.Callback,
        Response.Listener<List<ChatMessage>>, Response.ErrorListener {

    private static final String EXTRA_RIDE = "com.lantara.android.extra.RIDE";

    private RiderRide ride;
    private final List<ChatMessage> messages = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private ListView messageList;
    private EditText messageInput;
    private final ChatNotificationReceiver chatReceiver = new ChatNotificationReceiver(this);

    public static Intent newIntent(Context context, RiderRide ride) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_RIDE, new Gson().toJson(ride));
        return intent;
    }

    // Bridges for the sender and its listeners in unnamed.

    public static ChatAdapter getChatAdapter(ChatActivity activity) {
        return activity.chatAdapter;
    }

    public static String getRideId(ChatActivity activity) {
        return activity.ride.getId();
    }

    public static String getRiderId(ChatActivity activity) {
        return UserUtils.getUser(activity).getId();
    }

    /**
     * Puts the message as the server stored it in place of the local one.
     */
    public static void messageSent(ChatActivity activity, ChatMessage local, ChatMessage stored) {
        int index = activity.messages.indexOf(local);
        if (index >= 0) {
            activity.messages.set(index, stored);
        }
        activity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setToolbarBack();
        ride = new Gson().fromJson(getIntent().getStringExtra(EXTRA_RIDE), RiderRide.class);

        messageList = (ListView) findViewById(R.id.lv_chat_messages);
        chatAdapter = new ChatAdapter(this, messages);
        messageList.setAdapter(chatAdapter);
        messageInput = (EditText) findViewById(R.id.et_chat_message);
        findViewById(R.id.b_chat_send).setOnClickListener(this);

        SessionUtils.validateSession(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver,
                new IntentFilter("com.lantara.android.action.NEWCHAT"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (VolleyHelper.getInstance(this).getRequestQueue() != null) {
            VolleyHelper.getInstance(this).getRequestQueue().cancelAll(this);
        }
    }

    /**
     * The session is valid: load the messages.
     */
    @Override
    public void onSessionValid() {
        VolleyHelper.getInstance(this).addToRequestQueue(RequestHelper.getInstance(this)
                .BuildGetMessagesRiderRequest(SessionUtils.getAccessToken(this), ride.getId(),
                        getRiderId(this), this, this).setTag(this));
    }

    @Override
    public void onResponse(List<ChatMessage> response) {
        // A reload brings the messages shown so far again: they go, and those the rider wrote
        // while the list loaded stay below the loaded ones.
        List<String> loaded = new ArrayList<>();
        for (ChatMessage message : response) loaded.add(message.getId());
        for (Iterator<ChatMessage> shown = messages.iterator(); shown.hasNext(); ) {
            if (loaded.contains(shown.next().getId())) shown.remove();
        }
        messages.addAll(0, response);
        chatAdapter.notifyDataSetChanged();
        messageList.setSelection(messages.size() - 1);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!isFinishing()) {
            ErrorHelper.handleError(this, error);
        }
    }

    @Override
    public void onClick(View v) {
        String text = messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) return;
        messageInput.setText("");
        ChatMessage message = new ChatMessage(text);
        messages.add(message);
        chatAdapter.notifyDataSetChanged();
        messageList.setSelection(messages.size() - 1);
        send(message);
    }

    public void resendMessage(ChatMessage message) {
        message.setFailed(false);
        message.setSending(true);
        chatAdapter.notifyDataSetChanged();
        send(message);
    }

    private void send(ChatMessage message) {
        SessionUtils.validateSession(this, new ChatMessageSender(this, message));
    }

    /**
     * Set on the row of a failed message: asks whether to send it again.
     */
    public static class ChatFailedOnClickListener implements View.OnClickListener {

        public final ChatActivity chatActivity;
        public final ChatMessage message;

        public ChatFailedOnClickListener(ChatActivity chatActivity, ChatMessage message) {
            this.chatActivity = chatActivity;
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(chatActivity)
                    .setTitle(R.string.chat_resend_title)
                    .setMessage(message.getMessage())
                    .setPositiveButton(R.string.chat_resend, new ResendMessageClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }
}
