package com.urbanairship.push;

import android.os.Bundle;

/**
 * Stand-in for Urban Airship's PushMessage: a push as it arrives, a bundle of extras whose alert
 * text is under EXTRA_ALERT.
 */
public final class PushMessage {

    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = pushBundle;
    }

    public String getAlert() {
        return pushBundle.getString(EXTRA_ALERT);
    }

    public Bundle getPushBundle() {
        return pushBundle;
    }
}
