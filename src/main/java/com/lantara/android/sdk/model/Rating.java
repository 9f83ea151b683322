package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

/**
 * Gson model of one rating given after a ride.
 */
public class Rating {

    /**
     * 0 to 10.
     */
    @Expose
    private int rating;

    /**
     * An absent field reads as 0, the same as a real 0 rating.
     */
    public int getRating() {
        return rating;
    }
}
