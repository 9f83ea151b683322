package com.google.android.gms.location;

/**
 * Stand-in for Play Services' LocationRequest: how often, and how precisely, updates are wanted.
 * High accuracy is served by the GPS provider, anything else by the network provider.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval = 3600000;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** The wanted time between updates, in milliseconds. */
    public LocationRequest setInterval(long millis) {
        // Negative intervals are kept here; Play Services rejects them.
        interval = millis;
        return this;
    }

    /**
     * The shortest time between updates that the app can take. Android's LocationManager takes
     * only one interval, so the stand-in uses setInterval's.
     */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getPriority() {
        return priority;
    }
}
