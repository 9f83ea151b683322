/*
 * Groups driver rides into three lists: accepted, pending and available. Each list holds
 * DriverRideWithService entries, and all three are marked @Expose for Gson. No list has an
 * initializer, so a list absent from the input stays null. Callers must check for null before
 * iterating. Getters return the stored lists themselves, so changes made by a caller are seen by
 * every other holder of this queue.
 */
package com.lantara.android.sdk.model;

import com.lantara.android.sdk.model.temp.DriverRideWithService;
import com.google.gson.annotations.Expose;

import java.util.List;

public class RideQueue {

    @Expose
    private List<DriverRideWithService> accepted;

    @Expose
    private List<DriverRideWithService> pending;

    @Expose
    private List<DriverRideWithService> available;

    public List<DriverRideWithService> getAccepted() {
        return accepted;
    }

    public void setAccepted(List<DriverRideWithService> accepted) {
        this.accepted = accepted;
    }

    public List<DriverRideWithService> getPending() {
        return pending;
    }

    public void setPending(List<DriverRideWithService> pending) {
        this.pending = pending;
    }

    public List<DriverRideWithService> getAvailable() {
        return available;
    }

    public void setAvailable(List<DriverRideWithService> available) {
        this.available = available;
    }
}
