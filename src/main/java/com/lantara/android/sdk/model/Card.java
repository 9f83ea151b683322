package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a saved payment card as the API lists it (not Stripe's Card). Only the last four
 * digits of the number are known to the app.
 */
public class Card {

    /**
     * The API's key is "_id". getId and setId read and write this field.
     */
    @Expose
    @SerializedName("_id")
    private String Id;
    /**
     * Brand name as Stripe gives it, for example "Visa".
     */
    @Expose
    private String brand;
    /**
     * Kept as a String so leading zeros such as "0042" survive.
     */
    @Expose
    private String lastFour;
    /**
     * Left at 0 when the answer has no month, and the same holds for the year.
     */
    @Expose
    private int expirationMonth;
    /**
     * Four-digit year.
     */
    @Expose
    private int expirationYear;
    @Expose
    private String label;
    /**
     * Has no setter. It changes through the set-primary request, whose answer is the whole list.
     */
    @Expose
    private boolean primary;
    /**
     * True when the last charge on this card was declined.
     */
    @Expose
    private boolean failed;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBrand() {
        return brand;
    }

    public String getLastFour() {
        return lastFour;
    }

    public int getExpirationMonth() {
        return expirationMonth;
    }

    public void setExpirationMonth(int expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public int getExpirationYear() {
        return expirationYear;
    }

    public void setExpirationYear(int expirationYear) {
        this.expirationYear = expirationYear;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isFailed() {
        return failed;
    }
}
