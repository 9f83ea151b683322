package com.lantara.android.template.listeners;

/**
 * Receives the result of a directions download: the route's duration in whole seconds as text,
 * or null when there is none.
 */
public interface IGetRideDirectionsListener {

    /**
     * Called on the main thread. A route of 24 minutes 5 seconds arrives as "1445".
     */
    void GetRideDirectionsComplete(String response);
}
