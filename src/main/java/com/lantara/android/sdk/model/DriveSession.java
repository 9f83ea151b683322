package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Gson model of a driver's session on the road as a rider sees it: who drives, with which car,
 * and where the driver is now.
 */
public class DriveSession {

    /**
     * User id of the driver.
     */
    @Expose
    private String driver;
    @Expose
    private String firstName;
    @Expose
    private String lastName;
    @Expose
    private String photo;
    @Expose
    private String phone;
    @Expose
    private String phoneFormatted;
    @Expose
    private Vehicle car;
    /**
     * A float holds about seven significant digits. Near 151 degrees its step is about 0.000015,
     * which is under two metres.
     */
    @Expose
    private List<Float> currentLoc;

    public String getDriver() {
        return driver;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneFormatted() {
        return phoneFormatted;
    }

    public Vehicle getCar() {
        return car;
    }

    /**
     * Null when the answer has no position, so check it before reading entries.
     */
    public List<Float> getCurrentLoc() {
        return currentLoc;
    }
}
