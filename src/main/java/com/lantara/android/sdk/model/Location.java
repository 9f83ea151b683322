package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Gson model of a saved place (Home, Work) kept in the user's metadata; not android.location.Location.
 */
public class Location {

    @Expose
    private String label;
    @Expose
    private String address;
    /**
     * Two entries, in the order LocationUtils uses.
     */
    @Expose
    private List<Float> coordinate;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show in this object.
     */
    public List<Float> getCoordinate() {
        return coordinate;
    }

    /**
     * Keeps the caller's list without copying it.
     */
    public void setCoordinate(List<Float> coordinate) {
        this.coordinate = coordinate;
    }
}
