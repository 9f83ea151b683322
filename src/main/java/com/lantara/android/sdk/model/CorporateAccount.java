package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

/**
 * Gson model of a business account a rider can book corporate service levels on.
 */
public class CorporateAccount {

    /**
     * Only these two fields are read, and Gson drops any others in the answer.
     */
    @Expose
    private String businessName;
    /**
     * URL of the business logo.
     */
    @Expose
    private String image;

    public String getBusinessName() {
        return businessName;
    }

    public String getImage() {
        return image;
    }
}
