/*
 * Describes an extra charge on a fare: description, integer amount, type code, a driver-editable
 * flag and a taxable flag. The two CreateSurcharge factories build instances with type fixed at 0.
 * Neither factory touches driverEditable, so its initializer value of true is kept. Gson handles
 * the fields marked @Expose.
 */
package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

public class Surcharge {

    /**
     * Builds a non-taxable surcharge. For example, CreateSurcharge("Toll", 250) gives description
     * "Toll", amount 250, type 0, taxable false and driverEditable true.
     */
    public static final Surcharge CreateSurcharge(String description, int amount){

        Surcharge newSurcharge = new Surcharge();

        newSurcharge.setDescription(description);
        newSurcharge.setAmount(amount);
        newSurcharge.setType(0);
        newSurcharge.setTaxable(false);

        return newSurcharge;
    }


    /**
     * Same as the two-argument factory except that the caller chooses taxable;
     * CreateSurcharge("Toll", 250, true) differs only in taxable being true.
     */
    public static final Surcharge CreateSurcharge(String description, int amount, boolean taxable){

        Surcharge newSurcharge = new Surcharge();

        newSurcharge.setDescription(description);
        newSurcharge.setAmount(amount);
        newSurcharge.setType(0);
        newSurcharge.setTaxable(taxable);

        return newSurcharge;
    }


    @Expose
    private String description;
    @Expose
    private int type;
    @Expose
    private int amount;
    /**
     * Initialized to true, so it stays true unless setDriverEditable changes it or the input
     * supplies another value.
     */
    @Expose
    private boolean driverEditable = true;
    @Expose
    private boolean taxable;

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getAmount() {
        return amount;
    }
    public void setAmount(int amount) {
        this.amount = amount;
    }
    public boolean isDriverEditable() {
        return driverEditable;
    }
    public void setDriverEditable(boolean driverEditable) {
        this.driverEditable = driverEditable;
    }

    public void setTaxable(boolean taxable) {
        this.taxable = taxable;
    }
}
