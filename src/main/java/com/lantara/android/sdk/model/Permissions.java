/*
 * Holds the driver's permission flags, one boolean per allowed action, exposed only through
 * read-only getters. No setters or constructor assign them, so values arrive only through
 * reflective deserialization. Any flag missing from the input keeps Java's default of false.
 * Unlike the other models, no field carries @Expose, so a Gson instance limited to exposed fields
 * would leave every flag false.
 */
package com.lantara.android.sdk.model;

public class Permissions {

    private boolean chargeCash;
    private boolean chargeCredit;
    private boolean chargeInvoice;
    private boolean chargeAccount;
    private boolean updateRideDetails;
    private boolean viewAvailableDestination;
    private boolean markEnRoute;


    public boolean isChargeCash() {
        return chargeCash;
    }
    public boolean isChargeCredit() {
        return chargeCredit;
    }
    public boolean isChargeInvoice() {
        return chargeInvoice;
    }
    public boolean isChargeAccount() {
        return chargeAccount;
    }
    public boolean isUpdateRideDetails() {
        return updateRideDetails;
    }
    public boolean isViewAvailableDestination() {
        return viewAvailableDestination;
    }
    public boolean isMarkEnRoute() {
        return markEnRoute;
    }
}
