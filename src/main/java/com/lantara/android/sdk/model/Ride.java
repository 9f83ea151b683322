/*
 * Models one ride as Gson reads it from JSON. It holds endpoints, coordinates, times, passenger
 * count, pricing, transaction, offers, notes, flight details and a status string. The nested
 * RideStatus enum gives the wire strings that status can hold. The nested RideUpdateParams class
 * groups the optional values a caller may want to change on a ride, each left null when it is not
 * given.
 */
package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Ride {

    /**
     * Maps each status to the exact string stored in the status field. Compare against getValue()
     * rather than name(): Cancelled's value is spelled "canceled" and InProgress's is
     * "in_progress", so name() would never match either of them.
     */
    public enum RideStatus{
        Scheduled("scheduled"),
        EnRoute("en_route"),
        Arrived("arrived"),
        InProgress("in_progress"),
        Completed("completed"),
        Cancelled("canceled"),
        NoShow("no_show");

        private final String value;

        private RideStatus(String value){
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Starts with every field null, and a caller fills only the values to change. passengers is a
     * boxed Integer so it can stay null, where an int field would read as 0 and look like a real
     * count.
     */
    public static class RideUpdateParams{
        public Pricing pricing = null;
        public Transaction transaction = null;
        public Date scheduledTime = null;
        public Integer passengers = null;
    }

    @Expose
    private int levelType;
    @Expose
    private int waitingTime;
    @Expose
    private String couponCode;
    @Expose
    private boolean ratedByDriver;
    @Expose
    private boolean ratedByRider;
    /**
     * The JSON key for this field is "_id" rather than "Id".
     */
    @Expose
    @SerializedName("_id")
    private String Id;
    @Expose
    private String createdAt;
    @Expose
    private String from;
    @Expose
    private String to;
    /**
     * Of the ride's times, only createdAt is held as a raw String; the others are Date objects.
     */
    @Expose
    private Date startTime;
    @Expose
    private int passengers;
    @Expose
    private Transaction transaction;
    /**
     * These four coordinate lists start empty, so a Ride made with new Ride() returns an empty
     * list rather than null. The matching setters replace the list reference outright.
     */
    @Expose
    private List<Float> destLoc = new ArrayList<>();
    @Expose
    private List<Float> startLoc = new ArrayList<>();
    @Expose
    private List<Float> endLoc = new ArrayList<>();
    @Expose
    private List<Float> currentLoc = new ArrayList<>();
    /**
     * This field is read and written through getGroup and setGroup, not through accessors named
     * after company.
     */
    @Expose
    private Company company;
    @Expose
    private Pricing pricing;
    /**
     * offers has no initializer, so it stays null unless it is deserialized or set.
     */
    @Expose
    private List<Offer> offers;
    @Expose
    private Date scheduledTime;
    @Expose
    private Date rideStartedTime;
    @Expose
    private Date rideEndTime;
    @Expose
    private String driverNotes;
    @Expose
    private String customerNotes;
    @Expose
    private float distance;
    @Expose
    @SerializedName("extras")
    private RideExtras extras;
    /**
     * Holds one of the RideStatus wire strings, such as "en_route", rather than the enum constant
     * itself.
     */
    @Expose
    private String status;
    @Expose
    private String airline;
    @Expose
    private String flightNumber;
    @Expose
    private Date returnTime;
    /**
     * The three start-time offset and zone fields have getters, but only startTimeUTCOffset has a
     * setter, and that setter is named setRideStartTimeUTCOffset.
     */
    @Expose
    private int startTimeOffset;
    @Expose
    private String startTimeZone;
    @Expose
    private int startTimeUTCOffset;

    public String getTo() {
        return to;
    }
    public void setTo(String to) {
        this.to = to;
    }
    public Transaction getTransaction() {
        return transaction;
    }
    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public String getFrom() {
        return from;
    }
    public void setFrom(String from) {
        this.from = from;
    }

    public Date getStartTime() {
        return startTime;
    }
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
    public int getPassengers() {
        return passengers;
    }
    public void setPassengers(int passengers) {
        this.passengers = passengers;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public int getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(int waitingTime) {
        this.waitingTime = waitingTime;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes alter this Ride's
     * coordinates. The other list getters behave the same way.
     */
    public List<Float> getEndLoc() {
        return endLoc;
    }

    public void setEndLoc(List<Float> endLoc) {
        this.endLoc = endLoc;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public List<Float> getDestLoc() {
        return destLoc;
    }

    public void setDestLoc(List<Float> destLoc) {
        this.destLoc = destLoc;
    }

    public boolean isRatedByDriver() {
        return ratedByDriver;
    }

    public void setRatedByDriver(boolean ratedByDriver) {
        this.ratedByDriver = ratedByDriver;
    }

    public String getDriverNotes() {
        return driverNotes;
    }

    public void setDriverNotes(String driverNotes) {
        this.driverNotes = driverNotes;
    }

    public List<Float> getCurrentLoc() {
        return currentLoc;
    }

    public void setCurrentLoc(List<Float> currentLoc) {
        this.currentLoc = currentLoc;
    }

    public boolean isRatedByRider() {
        return ratedByRider;
    }

    public void setRatedByRider(boolean ratedByRider) {
        this.ratedByRider = ratedByRider;
    }

    public List<Float> getStartLoc() {
        return startLoc;
    }

    public void setStartLoc(List<Float> startLoc) {
        this.startLoc = startLoc;
    }

    public Company getGroup() {
        return company;
    }

    public void setGroup(Company company) {
        this.company = company;
    }

    public Pricing getPricing() {
        return pricing;
    }

    public void setPricing(Pricing pricing) {
        this.pricing = pricing;
    }

    public Date getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(Date scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public Date getRideStartedTime() {
        return rideStartedTime;
    }

    public void setRideStartedTime(Date rideStartedTime) {
        this.rideStartedTime = rideStartedTime;
    }

    public Date getRideEndTime() {
        return rideEndTime;
    }

    public void setRideEndTime(Date rideEndTime) {
        this.rideEndTime = rideEndTime;
    }

    public List<Offer> getOffers() {
        return offers;
    }

    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public RideExtras getExtras() {
        return extras;
    }

    public void setExtras(RideExtras extras) {
        this.extras = extras;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStartTimeOffset() {
        return startTimeOffset;
    }

    public String getStartTimeZone() {
        return startTimeZone;
    }

    public int getStartTimeUTCOffset() {
        return startTimeUTCOffset;
    }

    /**
     * Writes startTimeUTCOffset, the value that getStartTimeUTCOffset returns.
     */
    public void setRideStartTimeUTCOffset(int rideStartTimeUTCOffset) {
        this.startTimeUTCOffset = rideStartTimeUTCOffset;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getCustomerNotes() {
        return customerNotes;
    }

    public void setCustomerNotes(String customerNotes) {
        this.customerNotes = customerNotes;
    }

    public Date getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(Date returnTime) {
        this.returnTime = returnTime;
    }
}
