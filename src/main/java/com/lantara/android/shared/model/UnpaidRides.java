package com.lantara.android.shared.model;

/**
 * The unpaid rides in one currency: how many, and their total in minor units.
 */
public class UnpaidRides {

    private int count;
    /**
     * Sum of transaction amounts; a ride without a transaction still counts in count but adds 0
     * here.
     */
    private int total;
    /**
     * The currency code as it appears in the rides' pricing.
     */
    private String currency;

    public UnpaidRides(int count, int total, String currency) {
        this.count = count;
        this.total = total;
        this.currency = currency;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public String getCurrency() {
        return currency;
    }
}
