package com.lantara.android.shared.model;

import com.google.gson.annotations.SerializedName;

/**
 * A country of the phone-number picker, as in res/raw/countries: name, dial code ("+1") and
 * ISO 3166 alpha-2 code ("US").
 */
public class LocaleCountry {

    private String name;
    /**
     * The JSON key is "dial_code"; the other fields match their JSON keys by name.
     */
    @SerializedName("dial_code")
    private String dialCode;
    private String code;

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    /**
     * This is the form AccountUtils.createPhoneNumber takes as regionIso.
     */
    public String getCode() {
        return code;
    }
}
