package com.lantara.android.sdk.model.temp;

import android.text.TextUtils;

import com.lantara.android.sdk.model.Ride;
import com.lantara.android.sdk.model.ServiceLevel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * A ride draft made on the device, sent to get a quote or to create the ride. Besides the Ride
 * fields it names the chosen service level and its company ("group") by id.
 */
public class TempRide extends Ride {
	/**
	 * Sent under the key "serviceLevel" as the level's id only, not the whole object.
	 */
	@Expose
	@SerializedName("serviceLevel")
	private String serviceLevelId;
	/**
	 * Sent under the key "group" as the company's id only.
	 */
	@Expose
	@SerializedName("group")
	private String groupId;

	/**
	 * Builds the draft to send from the booking form. The template carries the extra details
	 * (customer notes, promo code, return time); a non-empty couponCode from a coupon form field
	 * wins over the template's promo code. serviceLevel is null for a quote before a level is
	 * picked; destLoc is null without a dropoff.
	 */
	public static TempRide CreateNewRide(TempRide template, Date startTime, List<Float> startLoc,
										 List<Float> destLoc, String from, String to,
										 int passengers, ServiceLevel serviceLevel,
										 String couponCode) {
		TempRide ride = new TempRide();

		ride.setStartTime(startTime);
		ride.setStartLoc(startLoc);
		ride.setDestLoc(destLoc);
		ride.setFrom(from);
		ride.setTo(to);
		ride.setPassengers(passengers);
		// TextUtils.isEmpty treats null and "" alike, so either one falls back to the template's
		// code.
		ride.setCouponCode(TextUtils.isEmpty(couponCode) ? template.getCouponCode() : couponCode);
		// template must not be null: it is read here even when couponCode is given.
		ride.setCustomerNotes(template.getCustomerNotes());
		ride.setReturnTime(template.getReturnTime());
		// Without a level, the level id, the group and the level type stay unset, and the quote is
		// asked for without them.
		if (serviceLevel != null) {
			ride.serviceLevelId = serviceLevel.getId();
			ride.groupId = serviceLevel.getGroup();
			ride.setLevelType(serviceLevel.getLevelType());
		}

		return ride;
	}

	public String getServiceLevelId() {
		return serviceLevelId;
	}

	public String getGroupId() {
		return groupId;
	}
}
