package com.lantara.android.sdk.model.temp;

import com.lantara.android.sdk.model.AcceptedDriver;
import com.lantara.android.sdk.model.Ride;
import com.google.gson.annotations.Expose;

/**
 * A ride as its rider sees it: the Ride fields plus the driver who accepted it, null until one
 * does.
 */
public class RiderRide extends Ride {
	@Expose
	private AcceptedDriver acceptedDriver;

	/**
	 * Check for null before reading, because the ride may still be waiting for a driver.
	 */
	public AcceptedDriver getAcceptedDriver() {
		return acceptedDriver;
	}
}
