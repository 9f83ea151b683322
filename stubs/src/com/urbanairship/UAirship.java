package com.urbanairship;

import android.app.Application;

import com.urbanairship.push.PushManager;

/**
 * Stand-in for Urban Airship's UAirship: takeOff makes the one airship of the process, with its
 * push manager, and hands it to the ready callback.
 */
public final class UAirship {

    private static UAirship shared;

    private final Application application;
    private final PushManager pushManager;

    private UAirship(Application application) {
        this.application = application;
        pushManager = new PushManager(application);
    }

    /**
     * Makes the airship (once per process: once per Application, which a test host makes anew for
     * each test) and hands it to the callback before returning.
     */
    public static void takeOff(Application application, OnReadyCallback callback) {
        synchronized (UAirship.class) {
            if (shared == null || shared.application != application) {
                shared = new UAirship(application);
            }
        }
        // The real UAirship takes off in the background and calls back afterwards, not from within
        // takeOff.
        callback.onAirshipReady(shared);
    }

    /** The airship that takeOff made; IllegalStateException before takeOff. */
    public static synchronized UAirship shared() {
        if (shared == null) {
            throw new IllegalStateException("takeOff must be called first");
        }
        return shared;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    /** Receives the airship once it is ready. */
    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }
}
