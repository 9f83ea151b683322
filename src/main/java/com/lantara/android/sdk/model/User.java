package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a user account: the logged-in user, and the drivers listed in UserMetadata.
 * The id is the one DriveSession.getDriver() refers to.
 */
public class User {

    @Expose
    @SerializedName("_id")
    private String Id;
    @Expose
    private String firstName;
    @Expose
    private String lastName;
    @Expose
    private String email;
    /**
     * The number as stored on the server; AccountUtils.formatPhoneNumber makes the E.164 form that
     * is sent.
     */
    @Expose
    private String phone;
    /**
     * Display form of phone, made by the server.
     */
    @Expose
    private String phoneFormatted;
    /**
     * ISO country code of the phone number, for example "US".
     */
    @Expose
    private String phoneCountryCode;
    /**
     * URL of the profile photo.
     */
    @Expose
    private String photo;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * This field, the country code and the photo have no setters, so they only ever come from the
     * server.
     */
    public String getPhoneFormatted() {
        return phoneFormatted;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public String getPhoto() {
        return photo;
    }
}
