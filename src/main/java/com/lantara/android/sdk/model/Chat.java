package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

/**
 * Gson model of a ride's chat state.
 */
public class Chat {

    /**
     * Messages from the driver the rider has not read yet.
     */
    @Expose
    private int riderChatUnread;

    /**
     * Returns 0 when the answer has no count, since Gson leaves the int unset.
     */
    public int getRiderChatUnread() {
        return riderChatUnread;
    }

    public void setRiderChatUnread(int riderChatUnread) {
        this.riderChatUnread = riderChatUnread;
    }
}
