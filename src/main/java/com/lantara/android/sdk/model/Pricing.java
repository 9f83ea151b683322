/*
 * Carries a fare schedule read from JSON with Gson. It holds integer rates for base fare,
 * distance, duration, passengers and waiting, plus a currency code. rateDistanceUnit selects which
 * distance unit rateDistance applies to. Callers read and write the values through getters and
 * setters, and only the currency getter transforms its value.
 */
package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

import java.util.Locale;

public class Pricing {

    /**
     * Codes stored in rateDistanceUnit: 0 means rateDistance is per mile and 1 means per
     * kilometer. Any other int matches neither constant.
     */
    public static final int DISTANCEUNIT_MILES = 0;
    public static final int DISTANCEUNIT_KILOMETERS = 1;

    @Expose
    private int baseFare;
    @Expose
    private int rateDistance;
    @Expose
    private int rateDistanceUnit;
    @Expose
    private int rateDuration;
    @Expose
    private int rateDurationPrecision;
    @Expose
    private int ratePerPassenger;
    @Expose
    private int rateWaiting;
    @Expose
    private int minimumFare;
    @Expose
    private String currency;


    public int getBaseFare() {
        return baseFare;
    }
    public void setBaseFare(int baseFare) {
        this.baseFare = baseFare;
    }
    public int getRateDistance() {
        return rateDistance;
    }
    public void setRateDistance(int rateDistance) {
        this.rateDistance = rateDistance;
    }

    public int getRateDistanceUnit() {
        return rateDistanceUnit;
    }

    public void setRateDistanceUnit(int rateDistanceUnit) {
        this.rateDistanceUnit = rateDistanceUnit;
    }

    public int getRateDuration() {
        return rateDuration;
    }
    public void setRateDuration(int rateDuration) {
        this.rateDuration = rateDuration;
    }
    public int getRateDurationPrecision() {
        return rateDurationPrecision;
    }
    public void setRateDurationPrecision(int rateDurationPrecision) {
        this.rateDurationPrecision = rateDurationPrecision;
    }
    public int getRatePerPassenger() {
        return ratePerPassenger;
    }
    public void setRatePerPassenger(int ratePerPassenger) {
        this.ratePerPassenger = ratePerPassenger;
    }
    public int getRateWaiting() {
        return rateWaiting;
    }
    public void setRateWaiting(int rateWaiting) {
        this.rateWaiting = rateWaiting;
    }

    /**
     * Upper-cases with Locale.US so the result never depends on the device locale's case rules;
     * for example, "usd" becomes "USD" on every device. The currency must be set first, since
     * calling toUpperCase on a null field throws NullPointerException.
     */
    public String getCurrency() {
        return currency.toUpperCase(Locale.US);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
