/*
 * A ride model that adds the accepted driver to the fields of an ended ride. Both take part in
 * Gson mapping through @Expose. The static factory builds one from an existing ended ride by
 * copying its properties one by one through their getters and setters. It leaves the accepted
 * driver empty, for the caller to set afterwards.
 */
package com.lantara.android.sdk.model.temp;

import com.google.gson.annotations.Expose;

public class DriverRide extends DriverEndedRide {
	@Expose
	private AcceptedDriverNoDriveSession acceptedDriver;

	/**
	 * Copies only the properties named below; any other inherited state, and acceptedDriver, keep
	 * their defaults on the new object. Values are passed by reference, so nested objects such as
	 * the rider or pricing end up shared with endedRide.
	 */
	public static DriverRide CreateDriverRide(DriverEndedRide endedRide) {
		DriverRide driverRide = new DriverRide();

		driverRide.setId(endedRide.getId());
		driverRide.setDistance(endedRide.getDistance());
		driverRide.setWaitingTime(endedRide.getWaitingTime());
		driverRide.setRider(endedRide.getRider());
		driverRide.setFrom(endedRide.getFrom());
		driverRide.setTo(endedRide.getTo());
		driverRide.setRideEndTime(endedRide.getRideEndTime());
		driverRide.setStartTime(endedRide.getStartTime());
		driverRide.setCouponCode(endedRide.getCouponCode());
		driverRide.setDriverNotes(endedRide.getDriverNotes());
		driverRide.setTransaction(endedRide.getTransaction());
		driverRide.setPassengers(endedRide.getPassengers());
		driverRide.setPricing(endedRide.getPricing());
		driverRide.setExtras(endedRide.getExtras());
		driverRide.setWaitingTime(endedRide.getWaitingTime());
		driverRide.setStatus(endedRide.getStatus());
		driverRide.setScheduledTime(endedRide.getScheduledTime());
		driverRide.setRideStartedTime(endedRide.getRideStartedTime());
		// The getter and setter names differ here, so this pairing is kept by hand rather than by
		// matching names.
		driverRide.setRideStartTimeUTCOffset(endedRide.getStartTimeUTCOffset());
		driverRide.setStartLoc(endedRide.getStartLoc());
		driverRide.setDestLoc(endedRide.getDestLoc());
		driverRide.setRatedByDriver(endedRide.isRatedByDriver());
		driverRide.setLevelType(endedRide.getLevelType());

		return driverRide;
	}

	public AcceptedDriverNoDriveSession getAcceptedDriver() {
		return acceptedDriver;
	}

	public void setAcceptedDriver(AcceptedDriverNoDriveSession acceptedDriver) {
		this.acceptedDriver = acceptedDriver;
	}
}
