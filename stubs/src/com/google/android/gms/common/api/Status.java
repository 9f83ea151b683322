package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * Stand-in for Play Services' Status: a status code (zero or less is success) and, when the user
 * can fix the failure, the screen that fixes it.
 */
public final class Status implements Result {

    /** The success status (RESULT_SUCCESS under its obfuscated name, as the location calls use it). */
    public static final Status sq = new Status(0);

    private final int statusCode;
    private final PendingIntent resolution;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    /**
     * Opens the screen that resolves this status; its outcome comes back to the activity's
     * onActivityResult with the request code. Does nothing when there is no resolution.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution != null) {
            activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", resolution=" + resolution + "}";
    }
}
