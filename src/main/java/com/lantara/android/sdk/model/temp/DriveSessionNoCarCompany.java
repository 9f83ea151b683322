package com.lantara.android.sdk.model.temp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A nearby driver's session as the booking map gets it: without the embedded car and company,
 * only its id and where the driver is.
 */
public class DriveSessionNoCarCompany {
	/**
	 * The same "_id" mapping as User.
	 */
	@Expose
	@SerializedName("_id")
	private String Id;
	/**
	 * Null when the driver's position is unknown.
	 */
	@Expose
	private List<Float> currentLoc;

	public String getId() {
		return Id;
	}

	/**
	 * The pair is in [latitude, longitude] order; LocationUtils.getLatLngFromList turns a null
	 * list into a null point.
	 */
	public List<Float> getCurrentLoc() {
		return currentLoc;
	}
}
