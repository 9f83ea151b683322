package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

/**
 * Gson model of a driver's car.
 */
public class Vehicle {

    /**
     * A String, so that Gson takes the year whether it comes as a number or a string.
     */
    @Expose
    private String year;
    /**
     * Make, model and plate are shown as given; any of them is null when the server leaves it out.
     */
    @Expose
    private String make;
    @Expose
    private String model;
    @Expose
    private String licensePlate;

    /**
     * The text of the year, for example "2018"; it is not parsed here.
     */
    public String getYear() {
        return year;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getLicensePlate() {
        return licensePlate;
    }
}
