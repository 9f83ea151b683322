package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Gson model of one chat message between the rider and the driver of a ride. sending and failed
 * are the device's own state of a message the rider wrote; they never travel.
 */
public class ChatMessage {

    @Expose
    @SerializedName("_id")
    private String Id;
    @Expose
    private String message;
    /**
     * Id of the user who wrote the message.
     */
    @Expose
    private String sender;
    @Expose
    private boolean fromDriver;
    @Expose
    private Date createdAt;

    private transient boolean sending;
    private transient boolean failed;

    /**
     * Gson builds parsed messages through this constructor, so sending starts false for them.
     */
    public ChatMessage() {
    }

    /**
     * A message the rider is about to send.
     */
    public ChatMessage(String message) {
        // Id, sender and createdAt stay null until the stored copy comes back from the server.
        this.message = message;
        this.sending = true;
    }

    public String getId() {
        return Id;
    }

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }

    public boolean isFromDriver() {
        return fromDriver;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public boolean isSending() {
        return sending;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }
}
