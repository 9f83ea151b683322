package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

/**
 * Gson model of what a ride was charged, in minor units of the ride pricing's currency.
 */
public class Transaction {

    /**
     * The total charged.
     */
    @Expose
    private int amount;
    /**
     * Each part is in minor units; nothing here checks that the parts add up to amount.
     */
    @Expose
    private int subtotal;
    @Expose
    private int tax;
    @Expose
    private int fee;
    @Expose
    private int surcharge;
    @Expose
    private int discount;
    @Expose
    private int tip;

    /**
     * CardUtils.calculateBalance sums this field, not subtotal, for the balance owed.
     */
    public int getAmount() {
        return amount;
    }

    public int getSubtotal() {
        return subtotal;
    }

    public int getTax() {
        return tax;
    }

    public int getFee() {
        return fee;
    }

    public int getSurcharge() {
        return surcharge;
    }

    public int getDiscount() {
        return discount;
    }

    public int getTip() {
        return tip;
    }
}
