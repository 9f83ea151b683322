/*
 * Holds company-level settings read from JSON with Gson: an email banner string and a nested
 * Zendrive object, both marked @Expose and reached through plain getters and setters.
 */
package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

public class CompanySettings {

    @Expose
    private String emailBanner;
    @Expose
    private Zendrive zendrive;
    public String getEmailBanner() {
        return emailBanner;
    }
    public void setEmailBanner(String emailBanner) {
        this.emailBanner = emailBanner;
    }
    public Zendrive getZendrive() {
        return zendrive;
    }
    public void setZendrive(Zendrive zendrive) {
        this.zendrive = zendrive;
    }

}
