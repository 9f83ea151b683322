package com.lantara.android.sdk.model.temp;

import com.lantara.android.sdk.model.Ride;
import com.lantara.android.sdk.model.User;
import com.google.gson.annotations.Expose;

/**
 * A ride as its driver sees it once it has ended: the Ride fields plus the rider.
 */
public class DriverEndedRide extends Ride {
	/**
	 * The rider of the ride; null when the server sends no rider.
	 */
	@Expose
	private User rider;

	public User getRider() {
		return rider;
	}

	public void setRider(User rider) {
		this.rider = rider;
	}
}
