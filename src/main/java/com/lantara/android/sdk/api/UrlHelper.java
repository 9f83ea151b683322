/*
 * Builds the absolute endpoint URLs the SDK calls, and each getter returns one as a string. The
 * constructor fixes a single base URI: the server root plus a version segment. Every getter starts
 * a fresh builder from that base, appends its own fixed path segments and any ids passed in, and
 * for a few endpoints adds query parameters. The shared base is never changed after construction,
 * so the getters need no call order and can be called repeatedly. Several billing getters take an
 * optional company id, which inserts an extra segment only when it is non-null.
 */
package com.lantara.android.sdk.api;

import android.net.Uri;

import com.lantara.android.sdk.model.temp.TempRide;

import java.text.SimpleDateFormat;
import java.util.List;

public class UrlHelper {

	public static final String CHAR_AND = "&";
	public static final String CHAR_SLASH = "/";
	public static final String CHAR_QUESTION = "?";
	
	/**
	 * Formatted through PATH_BASE_API_VERSION into the first path segment, so "1.1" yields the
	 * segment "v1.1". Changing it moves every URL built here.
	 */
	public static final String API_VERSION = "1.1";
	
	/**
	 * Array-style keys, appended once per coordinate, so a location becomes two parameters with
	 * the same key, in order. Uri.Builder encodes query keys, so the brackets are sent as %5B%5D.
	 */
	public static final String PARAM_STARTLOC_ARRAY = "startLoc[]";
	public static final String PARAM_DESTLOC_ARRAY = "destLoc[]";
	/**
	 * Default server roots. The constructor picks the dev or the prod one, and a "rider.server"
	 * system property overrides both.
	 */
	public static final String URL_BASE_PROD = "https://api.service.example";
	public static final String URL_BASE_DEV = "http://api.dev.service.example";
	
	public static final String PATH_FOR_LOCATION = "for_location";
	public static final String PATH_SERVICE_LEVELS = "service_levels";
	public static final String PATH_SERVICES = "services";
	public static final String PATH_NEARBY = "nearby";
	public static final String PATH_DRIVERS = "drivers";
	public static final String PATH_RIDE = "ride";
	public static final String PATH_QUOTE = "quote";
	
	/**
	 * Query key for the integer passed to the two ride history getters.
	 */
	public static final String PARAM_SKIPNUM = "skipNum";
	public static final String PATH_ALL = "all";
	public static final String PATH_CANCEL = "cancel";
	public static final String PATH_CAR = "car";
	public static final String PATH_CARDS = "cards";
	public static final String PATH_CHANGE = "change";
	public static final String PATH_CHARGE = "charge";
	public static final String PATH_CARS = "cars";
	public static final String PATH_CREATE = "create";
	public static final String PATH_CURRENT = "current";
	public static final String PATH_DECLINE = "decline";
	public static final String PATH_DRIVER = "driver";
	public static final String PATH_END = "end";
	public static final String PATH_USER = "user";
	public static final String PATH_LOGIN = "login";
	public static final String PATH_ENROUTE = "enroute";
	public static final String PATH_FORGOT = "forgot";
	public static final String PATH_JOIN = "join";
	public static final String PATH_LOGOUT = "logout";
	public static final String PATH_PASSWORD = "password";
	public static final String PATH_REPORT = "report";
	public static final String PATH_RIDER = "rider";
	public static final String PATH_RIDES = "rides";
	public static final String PATH_SEND = "send";
	public static final String PATH_SIGNUP = "signup";
	public static final String PATH_START = "start";
	public static final String PATH_STOP = "stop";
	public static final String PATH_UPDATE = "update";
	public static final String PATH_VEHICLES = "vehicles";
	public static final String PATH_PROFILE = "profile";
	public static final String PATH_DEFAULT = "default";
	public static final String PATH_GROUPS = "groups";
	public static final String PATH_FEEDBACK = "feedback";
	public static final String PATH_LOCATION = "location";
	public static final String PATH_PHOTO = "photo";
	public static final String PATH_PHOTOS = "photos";
	public static final String PATH_SESSION = "session";
	public static final String PATH_CORPORATE = "corporate";
	public static final String PATH_FOR_EMAIL = "for_email";
	public static final String PATH_QUEUE = "queue";
	public static final String PATH_BILLING = "billing";
	public static final String PATH_HISTORY = "history";
	public static final String PATH_COMPLETE = "complete";
	public static final String PATH_REFRESH = "refresh";
	public static final String PATH_METADATA = "metadata";
	public static final String PATH_FULFILL = "fulfill";
	public static final String PATH_ARRIVED = "arrived";
	public static final String PATH_RECEIPT = "receipt";
	public static final String PATH_CARD = "card";
	public static final String PATH_PRIMARY = "primary";
	public static final String PATH_FAILED = "failed";
	public static final String PATH_RECONCILE = "reconcile";
	public static final String PATH_TIP = "tip";
	public static final String PATH_ADD = "add";
	public static final String PATH_SIGNATURE = "signature";
	public static final String PATH_DETAILS = "details";
	
	public static final String PATH_RATERIDER = "rateRider";
	public static final String PATH_RATEDRIVER = "rateDriver";
	
	public static final String PATH_MESSAGES = "messages";
	public static final String PATH_RATINGS = "ratings";
	
	public static final String PATH_RESET = "reset";
	/**
	 * String.format pattern for the version segment. With API_VERSION "1.1" it gives "v1.1".
	 */
	public static final String PATH_BASE_API_VERSION = "v%s";

	/**
	 * Root that every getter extends. buildUpon returns a new builder each time, so segments
	 * appended in one getter never carry over into another.
	 */
	private final Uri baseUri;
	
	public UrlHelper(boolean dev) {
		String urlBase = System.getProperty("rider.server", dev ? URL_BASE_DEV : URL_BASE_PROD);
		Uri base = Uri.parse(urlBase);
		// appendPath encodes the segment, so the version stays one path segment directly after the
		// host.
		baseUri = base.buildUpon().appendPath(String.format(PATH_BASE_API_VERSION, API_VERSION)).build();
	}

	/**
	 * Driver-side ride actions share the shape driver/rides/{rideId}/{action}. Only the last
	 * segment differs across arrived, cancel, charge, decline, end, fulfill, enroute, start and
	 * update.
	 */
	public final String getSetDriverArrivedURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_RIDES).appendPath(rideId).appendPath(PATH_ARRIVED).build().toString();
	}

	/**
	 * Rider-side actions hang off ride/{rideId} without the driver prefix. This method and
	 * getDriverCancelRideURL therefore reach different endpoints for the same ride.
	 */
	public final String getRiderCancelRideURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_RIDE).appendPath(rideId).appendPath(PATH_CANCEL).build().toString();
	}
	
	public final String getDriverCancelRideURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_RIDES).appendPath(rideId).appendPath(PATH_CANCEL).build().toString();
	}
	
	/**
	 * A null companyId drops the company segment: "c1" gives billing/user/c1/cards, and null gives
	 * billing/user/cards. getCreateCardURL builds the identical path, so both return equal strings
	 * for equal input.
	 */
	public final String getCardsURL(String companyId) {
		Uri.Builder builder = baseUri.buildUpon().appendPath(PATH_BILLING).appendPath(PATH_USER);
		if (companyId != null) {
			builder.appendPath(companyId);
		}
		return builder.appendPath(PATH_CARDS).build().toString();
	}

	/**
	 * Password change and reset share user/password and differ only in the last segment, change
	 * versus reset.
	 */
	public final String getChangePasswordURL() {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(PATH_PASSWORD).appendPath(PATH_CHANGE).build().toString();
	}
	
	public final String getChangeTemporaryPasswordURL() {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(PATH_PASSWORD).appendPath(PATH_RESET).build().toString();
	}

	public String getChargeRideURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_RIDES).appendPath(rideId).appendPath(PATH_CHARGE).build().toString();
	}

	/**
	 * Companies are listed under driver/groups, while getSetDefaultCompanyURL works under
	 * user/groups.
	 */
	public final String getCompaniesURL() {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_GROUPS).build().toString();
	}

	public String getCorporateAccountsURL() {
		return baseUri.buildUpon().appendPath(PATH_CORPORATE).appendPath(PATH_FOR_EMAIL).build().toString();
	}

	public final String getCreateCardURL(String companyId) {
		Uri.Builder builder = baseUri.buildUpon().appendPath(PATH_BILLING).appendPath(PATH_USER);
		if (companyId != null) {
			builder.appendPath(companyId);
		}
		return builder.appendPath(PATH_CARDS).build().toString();
	}

	public final String getCreateRideURL() {
		return baseUri.buildUpon().appendPath(PATH_RIDE).appendPath(PATH_CREATE).build().toString();
	}

	public String getCreateSessionURL() {
		return baseUri.buildUpon().appendPath(PATH_SESSION).appendPath(PATH_REFRESH).build().toString();
	}

	/**
	 * Returns the same string as getVehiclesURL. Deleting uses the singular car segment instead.
	 */
	public final String getCreateVehicleURL() {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(PATH_CARS).build().toString();
	}

	public final String getDeclineRideURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_RIDES).appendPath(rideId).appendPath(PATH_DECLINE).build().toString();
	}

	/**
	 * Uses the same optional company segment as getCardsURL, then the card id. This gives
	 * billing/user/c1/cards/k9, or billing/user/cards/k9 when companyId is null.
	 */
	public final String getDeleteCardURL(String companyId, String cardId) {
		Uri.Builder builder = baseUri.buildUpon().appendPath(PATH_BILLING).appendPath(PATH_USER);
		if (companyId != null) {
			builder.appendPath(companyId);
		}
		return builder.appendPath(PATH_CARDS).appendPath(cardId).build().toString();
	}
	
	public final String getDeleteVehicleURL(String vehicleId) {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(PATH_CAR).appendPath(vehicleId).build().toString();
	}
	
	/**
	 * The list must hold at least two entries, otherwise get(1) throws. Only the first two are
	 * sent, in list order, each as a separate startLoc[] parameter. For example, values 1.5 and
	 * 2.5 give "1.5" then "2.5".
	 */
	public final String getDriversNearbyURL(List<Float> location) {
		return baseUri.buildUpon().appendPath(PATH_DRIVERS).appendPath(PATH_NEARBY)
				.appendQueryParameter(PARAM_STARTLOC_ARRAY, String.valueOf(location.get(0)))
				.appendQueryParameter(PARAM_STARTLOC_ARRAY, String.valueOf(location.get(1)))
				.build().toString();
	}

	public final String getDriveSessionURL() {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_CURRENT).build().toString();
	}

	public final String getEmailLoginURL() {
		return baseUri.buildUpon().appendPath(PATH_LOGIN).build().toString();
	}

	public final String getEmailSignupURL() {
		return baseUri.buildUpon().appendPath(PATH_SIGNUP).build().toString();
	}

	public final String getEndRideURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_RIDES).appendPath(rideId).appendPath(PATH_END).build().toString();
	}

	/**
	 * Lists failed rides under the same optional company segment. getReconcileFailedRidesURL
	 * extends this exact path with a reconcile segment.
	 */
	public final String getFailedRidesURL(String companyId) {
		Uri.Builder builder = baseUri.buildUpon().appendPath(PATH_BILLING).appendPath(PATH_USER);
		if (companyId != null) {
			builder.appendPath(companyId);
		}
		return builder.appendPath(PATH_RIDES).appendPath(PATH_FAILED).build().toString();
	}
	
	public final String getForgotPasswordURL() {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(PATH_PASSWORD).appendPath(PATH_FORGOT).build().toString();
	}

	public final String getFulfillRideURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_RIDES).appendPath(rideId).appendPath(PATH_FULFILL).build().toString();
	}

	/**
	 * Going offline and online hit driver/stop and driver/start with no ride id, unlike
	 * getStartRideURL, which targets one ride.
	 */
	public final String getGoOfflineURL() {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_STOP).build().toString();
	}

	public final String getGoOnlineURL() {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_START).build().toString();
	}
	
	public String getJoinCorporateAccountURL() {
		return baseUri.buildUpon().appendPath(PATH_CORPORATE).appendPath(PATH_JOIN).build().toString();
	}
	
	public final String getLogoutURL() {
		return baseUri.buildUpon().appendPath(PATH_LOGOUT).build().toString();
	}
	
	/**
	 * The ride id is placed before the rider id.
	 */
	public final String getMessageDriverURL(String rideId, String riderId) {
		// appendPath encodes each id, so a slash inside an id stays within its own segment instead
		// of adding one.
		return baseUri.buildUpon().appendPath(PATH_RIDE).appendPath(rideId).appendPath(riderId).appendPath(PATH_MESSAGES).appendPath(PATH_SEND).build().toString();
	}

	/**
	 * Sending from the driver side appends send to the driver ride path. getMessagesDriverURL is
	 * the same path without it.
	 */
	public final String getMessageRiderURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_RIDES).appendPath(rideId).appendPath(PATH_MESSAGES).appendPath(PATH_SEND).build().toString();
	}
	
	public final String getMessagesDriverURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_RIDES).appendPath(rideId).appendPath(PATH_MESSAGES).build().toString();
	}

	/**
	 * Rider-side message listing, the same path as getMessageDriverURL without the final send
	 * segment.
	 */
	public final String getMessagesRiderURL(String rideId, String riderId) {
		return baseUri.buildUpon().appendPath(PATH_RIDE).appendPath(rideId).appendPath(riderId).appendPath(PATH_MESSAGES).build().toString();
	}

	/**
	 * Adds each optional query parameter only when its value is present, in a fixed order, and
	 * always ends with passengers. Example: a ride with only service level "s1" and two passengers
	 * yields ride/quote?serviceLevel=s1&passengers=2.
	 */
	public final String getQuoteURL(TempRide ride) {
		Uri.Builder builder = baseUri.buildUpon()
				.appendPath(PATH_RIDE)
				.appendPath(PATH_QUOTE);

		if (ride.getServiceLevelId() != null) {
			builder.appendQueryParameter("serviceLevel", ride.getServiceLevelId());
		}

		if (ride.getGroupId() != null) {
			builder.appendQueryParameter("group", ride.getGroupId());
		}

		// A non-empty list must hold at least two entries, since the second is read
		// unconditionally. Extra entries are ignored, and a null or empty list omits the start
		// pair entirely.
		if (ride.getStartLoc() != null && !ride.getStartLoc().isEmpty()) {
			builder.appendQueryParameter(PARAM_STARTLOC_ARRAY, String.valueOf(ride.getStartLoc().get(0)))
					.appendQueryParameter(PARAM_STARTLOC_ARRAY, String.valueOf(ride.getStartLoc().get(1)));
		}

		if (ride.getDestLoc() != null && !ride.getDestLoc().isEmpty()) {
			builder.appendQueryParameter(PARAM_DESTLOC_ARRAY, String.valueOf(ride.getDestLoc().get(0)))
					.appendQueryParameter(PARAM_DESTLOC_ARRAY, String.valueOf(ride.getDestLoc().get(1)));
		}

		// Formats in the device's default time zone, to the minute, on a 24-hour clock, so five
		// past two in the afternoon is sent as "14:05" after the date. appendQueryParameter
		// encodes the space between date and time.
		if (ride.getStartTime() != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			builder.appendQueryParameter("startTime", sdf.format(ride.getStartTime()));
		}

		if (ride.getCouponCode() != null) {
			builder.appendQueryParameter("couponCode", ride.getCouponCode());
		}

		if (ride.getFrom() != null) {
			builder.appendQueryParameter("from", ride.getFrom());
		}

		if (ride.getTo() != null) {
			builder.appendQueryParameter("to", ride.getTo());
		}

		// Sent on every quote request, even when no optional field is set.
		return builder
				.appendQueryParameter("passengers", String.valueOf(ride.getPassengers()))
				.build().toString();
	}

	/**
	 * Rating the driver uses a rider-side ride path, while getRateRiderURL sits under
	 * driver/rides. The segment names are camel-case as written.
	 */
	public final String getRateDriverURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_RIDE).appendPath(rideId).appendPath(PATH_RATEDRIVER).build().toString();
	}

	public final String getRateRiderURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_RIDES).appendPath(rideId).appendPath(PATH_RATERIDER).build().toString();
	}

	/**
	 * The parameter named riderId fills the user segment. The final segment is "rider" here and
	 * "driver" in getRatingsDriverURL, which share the rest of the path.
	 */
	public final String getRatingsRiderURL(String riderId) {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(riderId).appendPath(PATH_RATINGS).appendPath(PATH_RIDER).build().toString();
	}

	public final String getRatingsDriverURL(String userId) {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(userId).appendPath(PATH_RATINGS).appendPath(PATH_DRIVER).build().toString();
	}

	/**
	 * Example with companyId "c1": billing/user/c1/rides/failed/reconcile. With null, the company
	 * segment is left out.
	 */
	public final String getReconcileFailedRidesURL(String companyId) {
		Uri.Builder builder = baseUri.buildUpon().appendPath(PATH_BILLING).appendPath(PATH_USER);
		if (companyId != null) {
			builder.appendPath(companyId);
		}
		return builder.appendPath(PATH_RIDES)
				.appendPath(PATH_FAILED)
				.appendPath(PATH_RECONCILE).build().toString();
	}

	public final String getReportDriverURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_RIDE).appendPath(rideId).appendPath(PATH_REPORT).build().toString();
	}
	
	/**
	 * Builds the same path as getRideReceiptURL.
	 */
	public final String getResendRideReceiptURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_BILLING).appendPath(PATH_RIDES).appendPath(rideId).appendPath(PATH_RECEIPT).build().toString();
	}

	/**
	 * Ends in a details segment under driver/rides, unlike getRideURL, which stops at
	 * ride/{rideId} on the rider side.
	 */
	public String getDriverRideURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_RIDES).appendPath(rideId).appendPath(PATH_DETAILS).build().toString();
	}

	public final String getRideURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_RIDE).appendPath(rideId).build().toString();
	}

	/**
	 * skipCount is written as a decimal string, so 20 yields skipNum=20. Driver history lives
	 * under driver/user/rides/history.
	 */
	public final String getRideHistoryDriverURL(int skipCount) {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_USER).appendPath(PATH_RIDES).appendPath(PATH_HISTORY)
				.appendQueryParameter(PARAM_SKIPNUM, String.valueOf(skipCount))
				.build().toString();
	}

	/**
	 * Rider history is a billing path ending in complete rather than history, with the same
	 * skipNum parameter.
	 */
	public final String getRideHistoryRiderURL(int skipCount) {
		return baseUri.buildUpon().appendPath(PATH_BILLING).appendPath(PATH_USER).appendPath(PATH_RIDES).appendPath(PATH_COMPLETE)
				.appendQueryParameter(PARAM_SKIPNUM, String.valueOf(skipCount))
				.build().toString();
	}

	public final String getRidesURL() {
		return baseUri.buildUpon().appendPath(PATH_RIDE).appendPath(PATH_ALL).build().toString();
	}
	
	/**
	 * The queue segment takes the place a ride id holds in the other driver/rides paths.
	 */
	public final String getRideQueueURL() {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_RIDES).appendPath(PATH_QUEUE).build().toString();
	}
	
	public final String getRideReceiptURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_BILLING).appendPath(PATH_RIDES).appendPath(rideId).appendPath(PATH_RECEIPT).build().toString();
	}
	
	public final String getSendFeedbackURL() {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(PATH_FEEDBACK).build().toString();
	}

	/**
	 * forLocation chooses the path: true gives services/for_location, false gives service_levels.
	 * The array must hold at least two entries, and location[0] and location[1] are sent as two
	 * startLoc[] values, so 1.5 becomes "1.5".
	 */
	public final String getServiceLevelsURL(double[] location, boolean forLocation) {
		Uri.Builder builder = baseUri.buildUpon();

		if (forLocation) {
			builder.appendPath(PATH_SERVICES).appendPath(PATH_FOR_LOCATION);
		} else {
			builder.appendPath(PATH_SERVICE_LEVELS);
		}

		return builder
				.appendQueryParameter(PARAM_STARTLOC_ARRAY, String.valueOf(location[0]))
				.appendQueryParameter(PARAM_STARTLOC_ARRAY, String.valueOf(location[1]))
				.build().toString();
	}

	/**
	 * The company default lives under user/groups, while getCompaniesURL lists under
	 * driver/groups.
	 */
	public final String getSetDefaultCompanyURL() {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(PATH_GROUPS).appendPath(PATH_DEFAULT).build().toString();
	}
	
	/**
	 * Uses the same optional company segment as the other card getters, followed by
	 * cards/{cardId}/primary.
	 */
	public final String getSetPrimaryCardURL(String companyId, String cardId) {
		Uri.Builder builder = baseUri.buildUpon().appendPath(PATH_BILLING).appendPath(PATH_USER);
		if (companyId != null) {
			builder.appendPath(companyId);
		}
		return builder.appendPath(PATH_CARDS).appendPath(cardId).appendPath(PATH_PRIMARY).build().toString();
	}

	public String getSetRideEnRouteURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_RIDES).appendPath(rideId).appendPath(PATH_ENROUTE).build().toString();
	}

	public final String getStartRideURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_RIDES).appendPath(rideId).appendPath(PATH_START).build().toString();
	}

	/**
	 * Adding a tip uses ride/{rideId}/tip/add, while the tip signature upload in
	 * getUploadTipSignatureURL uses ride/{rideId}/signature.
	 */
	public final String getTipRideURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_RIDE).appendPath(rideId).appendPath(PATH_TIP).appendPath(PATH_ADD).build().toString();
	}

	/**
	 * Unlike the other card getters, this one has no company parameter, so the path is always
	 * billing/user/cards/{cardId}.
	 */
	public final String getUpdateCardURL(String cardId) {
		return baseUri.buildUpon().appendPath(PATH_BILLING).appendPath(PATH_USER).appendPath(PATH_CARDS).appendPath(cardId).build().toString();
	}

	public final String getUpdateLocationURL() {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(PATH_LOCATION).build().toString();
	}

	public final String getUpdateRideURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_DRIVER).appendPath(PATH_RIDES).appendPath(rideId).appendPath(PATH_UPDATE).build().toString();
	}
	
	/**
	 * Current-user endpoints carry no id: user/update, user/photo, user/metadata and user/profile.
	 * Only the public profile puts an id after user.
	 */
	public final String getUpdateUserURL() {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(PATH_UPDATE).build().toString();
	}
	
	public final String getUpdateUserPhotoURL() {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(PATH_PHOTO).build().toString();
	}
	
	/**
	 * This path starts at "vehicles", with no user segment.
	 */
	public final String getUpdateVehiclePhotoURL(String vehicleId) {
		return baseUri.buildUpon().appendPath(PATH_VEHICLES).appendPath(vehicleId).appendPath(PATH_PHOTOS).build().toString();
	}

	public String getUserMetadataURL() {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(PATH_METADATA).build().toString();
	}
	
	public final String getUserPrivateProfileURL() {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(PATH_PROFILE).build().toString();
	}
	
	/**
	 * The id fills the segment after user, so "r1" gives user/r1/profile. getUserPrivateProfileURL
	 * puts profile directly after user.
	 */
	public final String getUserPublicProfileURL(String riderId) {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(riderId).appendPath(PATH_PROFILE).build().toString();
	}
	
	public final String getVehiclesURL() {
		return baseUri.buildUpon().appendPath(PATH_USER).appendPath(PATH_CARS).build().toString();
	}

	/**
	 * The ride id sits between ride and signature, the same prefix that getTipRideURL and
	 * getRateDriverURL use.
	 */
	public String getUploadTipSignatureURL(String rideId) {
		return baseUri.buildUpon().appendPath(PATH_RIDE).appendPath(rideId).appendPath(PATH_SIGNATURE).build().toString();
	}
}
