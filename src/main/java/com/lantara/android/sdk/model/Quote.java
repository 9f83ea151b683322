package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

/**
 * Gson model of a fare estimate for a ride draft. Money is in minor units of pricing's currency.
 */
public class Quote {

    /**
     * Holds the currency that every money field below is counted in.
     */
    @Expose
    private Pricing pricing;
    /**
     * False when the server could not price the trip, for example without a destination.
     */
    @Expose
    private boolean validEstimate;
    /**
     * Estimated trip time in seconds.
     */
    @Expose
    private float duration;
    /**
     * Estimated trip distance in metres.
     */
    @Expose
    private float distance;
    /**
     * Total and the parts below are whole minor units, for example 1250 for 12.50 in a two-decimal
     * currency.
     */
    @Expose
    private int total;
    @Expose
    private int surcharge;
    @Expose
    private int tip;
    @Expose
    private int tax;
    @Expose
    private int fee;
    @Expose
    private int discount;

    public Pricing getPricing() {
        return pricing;
    }

    public boolean isValidEstimate() {
        return validEstimate;
    }

    public float getDuration() {
        return duration;
    }

    public float getDistance() {
        return distance;
    }

    public int getTotal() {
        return total;
    }

    public int getSurcharge() {
        return surcharge;
    }

    public int getTip() {
        return tip;
    }

    public int getTax() {
        return tax;
    }

    public int getFee() {
        return fee;
    }

    public int getDiscount() {
        return discount;
    }
}
