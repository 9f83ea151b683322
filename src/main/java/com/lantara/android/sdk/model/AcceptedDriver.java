package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

/**
 * Gson model of the driver who accepted a ride, with the ride's chat state.
 */
public class AcceptedDriver {

    /**
     * Null when the answer carries no driver.
     */
    @Expose
    private DriveSession driver;
    @Expose
    private Chat chat;

    public DriveSession getDriver() {
        return driver;
    }

    public Chat getChat() {
        return chat;
    }
}
