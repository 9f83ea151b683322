package com.lantara.android.sdk.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lantara.android.sdk.model.Card;
import com.lantara.android.sdk.model.ChatMessage;
import com.lantara.android.sdk.model.CorporateAccount;
import com.lantara.android.sdk.model.Quote;
import com.lantara.android.sdk.model.Rating;
import com.lantara.android.sdk.model.Ride;
import com.lantara.android.sdk.model.ServiceLevel;
import com.lantara.android.sdk.model.Session;
import com.lantara.android.sdk.model.User;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.sdk.model.temp.DriveSessionNoCarCompany;
import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.sdk.model.temp.TempRide;
import com.lantara.android.sdk.volley.CustomMultipartRequest;
import com.lantara.android.sdk.volley.CustomResponseRequest;
import com.lantara.android.sdk.volley.CustomStringRequest;
import com.lantara.android.sdk.volley.GsonRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CardListTypeToken;
import unnamed.CorporateAccountListTypeToken;
import unnamed.DriveSessionNoCarCompanyListTypeToken;
import unnamed.RatingCollectionTypeToken;
import unnamed.RatingListTypeToken;
import unnamed.RideListTypeToken;
import unnamed.RiderRideCollectionTypeToken;
import unnamed.RiderRideListTypeToken;

/**
 * Builds every request of the app's API. Each request carries the API key given to initialize
 * and, when the caller passes one, the user's access token, in headers; callers queue the result
 * through VolleyHelper. JSON bodies are labelled with Volley's default content type, and the
 * server reads them as JSON whatever the label.
 */
public class RequestHelper {
    /**
     * Sent on every request, with or without a user, since headers() always adds it.
     */
    public static final String HEADER_API_KEY = "X-Api-Key";
    /**
     * Added only when a token is passed, so login, signup, forgotten password and session refresh
     * go without it.
     */
    public static final String HEADER_ACCESS_TOKEN = "X-Access-Token";
    /**
     * Name under which the server stores an uploaded profile photo.
     */
    public static final String HEADER_FILE_NAME = "X-File-Name";

    /**
     * Null until initialize runs, and getInstance returns it as is, so a call made before
     * initialize gets null.
     */
    private static RequestHelper instance;

    /**
     * Fixed for the life of the instance. A different key needs a new initialize call.
     */
    private final String apiKey;
    private final UrlHelper urlHelper;
    /**
     * Request bodies carry only the @Expose fields of the models, with the date pattern that
     * GsonRequest reads.
     */
    private final Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
            .create();

    private RequestHelper(String apiKey, boolean internal) {
        this.apiKey = apiKey;
        // Every URL below comes from this UrlHelper, so the server is chosen once, when initialize
        // runs.
        this.urlHelper = new UrlHelper(internal);
    }

    /**
     * Called once by the application. internal picks the development server (UrlHelper's dev
     * base); a later call replaces the instance.
     */
    public static void initialize(Context context, String apiKey, boolean internal) {
        instance = new RequestHelper(apiKey, internal);
    }

    /**
     * Returns null if initialize has not run yet.
     */
    public static RequestHelper getInstance(Context context) {
        return instance;
    }

    /**
     * The headers of one request; a null token leaves the token header out, as for login or a
     * logged-out quote.
     */
    private Map<String, String> headers(String token) {
        // A fresh map on each call. A caller may add headers to it, as the photo upload does,
        // without touching any other request.
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_API_KEY, apiKey);
        if (token != null) {
            headers.put(HEADER_ACCESS_TOKEN, token);
        }
        return headers;
    }

    /**
     * Takes keys and values in turn, all strings, for example body("email", "a", "channelId",
     * null) gives {"email":"a","channelId":null}. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key. A null value is written as JSON null, not
     * left out, and a repeated key keeps its last value.
     */
    private static JsonObject body(String... keysAndValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    // ------------------------------------------------------------------ account and session

    public Request<Session> BuildEmailLoginRequest(String email, String password, String channelId,
                                                   Response.Listener<Session> listener, Response.ErrorListener errorListener) {
        // A null channelId is still sent, as JSON null, because body() writes every pair it is
        // given.
        return new GsonRequest<>(Request.Method.POST, urlHelper.getEmailLoginURL(), Session.class, headers(null),
                body("email", email, "password", password, "channelId", channelId).toString(), listener, errorListener);
    }

    public Request<Session> BuildEmailSignupRequest(String email, String password, String firstName, String lastName,
                                                    String phone, String channelId,
                                                    Response.Listener<Session> listener, Response.ErrorListener errorListener) {
        return new GsonRequest<>(Request.Method.POST, urlHelper.getEmailSignupURL(), Session.class, headers(null),
                body("email", email, "password", password, "firstName", firstName, "lastName", lastName,
                        "phone", phone, "channelId", channelId).toString(), listener, errorListener);
    }

    /**
     * redirectUrl is where the reset link in the e-mail leads.
     */
    public Request BuildForgotPasswordRequest(String email, String redirectUrl,
                                              Response.Listener listener, Response.ErrorListener errorListener) {
        return new CustomResponseRequest(Request.Method.POST, urlHelper.getForgotPasswordURL(), headers(null),
                body("email", email, "redirectUrl", redirectUrl).toString(), listener, errorListener);
    }

    /**
     * Trades the session's refresh token for a new Session; the old access token stops working.
     */
    public Request<Session> BuildCreateSessionRequest(String refreshToken,
                                                      Response.Listener<Session> listener, Response.ErrorListener errorListener) {
        // The refresh token travels in the body and no access token header is sent.
        return new GsonRequest<>(Request.Method.POST, urlHelper.getCreateSessionURL(), Session.class, headers(null),
                body("refreshToken", refreshToken).toString(), listener, errorListener);
    }

    public Request BuildLogoutRequest(String token, Response.Listener listener, Response.ErrorListener errorListener) {
        // No body is passed, so only the token header goes with this POST.
        return new CustomResponseRequest(Request.Method.POST, urlHelper.getLogoutURL(), headers(token), null,
                listener, errorListener);
    }

    /**
     * Answers with the user.
     */
    public Request<User> BuildChangePasswordRequest(String token, String oldPassword, String newPassword,
                                                    Response.Listener<User> listener, Response.ErrorListener errorListener) {
        // Both passwords go as plain JSON strings in the body.
        return new GsonRequest<>(Request.Method.POST, urlHelper.getChangePasswordURL(), User.class, headers(token),
                body("oldPassword", oldPassword, "newPassword", newPassword).toString(), listener, errorListener);
    }

    public Request<User> BuildGetUserPrivateProfileRequest(String token, Response.Listener<User> listener,
                                                           Response.ErrorListener errorListener) {
        // GET requests use the GsonRequest form that takes no body.
        return new GsonRequest<>(Request.Method.GET, urlHelper.getUserPrivateProfileURL(), User.class, headers(token),
                listener, errorListener);
    }

    /**
     * Sends the user's fields; the answer is the server's copy of the user.
     */
    public Request<User> BuildUpdateUserRequest(String token, User user, Response.Listener<User> listener,
                                                Response.ErrorListener errorListener) {
        // Only the @Expose fields of user are written. A field without the annotation is never
        // sent, even when it is set.
        return new GsonRequest<>(Request.Method.POST, urlHelper.getUpdateUserURL(), User.class, headers(token),
                gson.toJson(user), listener, errorListener);
    }

    /**
     * Uploads the photo as the multipart part "picture"; fileName is the name the server stores
     * it under. This request gets its own header map, so the multipart type is not overridden.
     */
    public Request BuildUpdateUserPhotoRequest(String token, String fileName, File photo,
                                               Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> headers = headers(token);
        // The file name travels in a header, not in the multipart body.
        headers.put(HEADER_FILE_NAME, fileName);
        return new CustomMultipartRequest(Request.Method.POST, urlHelper.getUpdateUserPhotoURL(), headers, photo,
                listener, errorListener);
    }

    public Request<UserMetadata> BuildGetUserMetadataRequest(String token, Response.Listener<UserMetadata> listener,
                                                             Response.ErrorListener errorListener) {
        return new GsonRequest<>(Request.Method.GET, urlHelper.getUserMetadataURL(), UserMetadata.class,
                headers(token), listener, errorListener);
    }

    /**
     * Only the lists set in params are sent, and each replaces the stored one; the answer is the
     * whole updated metadata.
     */
    public Request<UserMetadata> BuildUpdateUserMetadataRequest(String token, UserMetadata.UserMetadataUpdateParams params,
                                                                Response.Listener<UserMetadata> listener,
                                                                Response.ErrorListener errorListener) {
        // This Gson does not serialize nulls, so a list left null in params is not written at all
        // and the stored one stays. This is a PUT, unlike the POST of the user update.
        return new GsonRequest<>(Request.Method.PUT, urlHelper.getUserMetadataURL(), UserMetadata.class,
                headers(token), gson.toJson(params), listener, errorListener);
    }

    public Request<List<Rating>> BuildGetRatingsDriverRequest(String token, String userId,
                                                              Response.Listener<List<Rating>> listener,
                                                              Response.ErrorListener errorListener) {
        return new GsonRequest<>(Request.Method.GET, urlHelper.getRatingsDriverURL(userId),
                new RatingListTypeToken(this).getType(), headers(token), listener, errorListener);
    }

    public Request<List<Rating>> BuildGetRatingsRiderRequest(String token, String userId,
                                                             Response.Listener<List<Rating>> listener,
                                                             Response.ErrorListener errorListener) {
        // Rider ratings use a different type token from driver ratings, but the listener still
        // receives a List<Rating>.
        return new GsonRequest<>(Request.Method.GET, urlHelper.getRatingsRiderURL(userId),
                new RatingCollectionTypeToken(this).getType(), headers(token), listener, errorListener);
    }

    /**
     * The corporate accounts the user belongs to.
     */
    public Request<List<CorporateAccount>> BuildGetCorporateAccountsRequest(String token,
                                                                            Response.Listener<List<CorporateAccount>> listener,
                                                                            Response.ErrorListener errorListener) {
        return new GsonRequest<>(Request.Method.GET, urlHelper.getCorporateAccountsURL(),
                new CorporateAccountListTypeToken(this).getType(), headers(token), listener, errorListener);
    }

    /**
     * Joins the corporate account that the code belongs to; the answer is that account.
     */
    public Request<CorporateAccount> BuildJoinCorporateAccountRequest(String token, String code,
                                                                      Response.Listener<CorporateAccount> listener,
                                                                      Response.ErrorListener errorListener) {
        return new GsonRequest<>(Request.Method.POST, urlHelper.getJoinCorporateAccountURL(), CorporateAccount.class,
                headers(token), body("code", code).toString(), listener, errorListener);
    }

    // ------------------------------------------------------------------ booking

    /**
     * latLng is the pickup. forLocation (a signed-in user) asks for the levels of the user's
     * corporate accounts too; token may be null otherwise.
     */
    public Request<List<ServiceLevel>> BuildGetServiceLevelsRequest(String token, double[] latLng, boolean forLocation,
                                                                    Response.Listener<List<ServiceLevel>> listener,
                                                                    Response.ErrorListener errorListener) {
        // The element type has to be given at run time, because generics are erased and there is
        // no List<ServiceLevel>.class. With a bare List, Gson would build maps instead of
        // ServiceLevel objects.
        return new GsonRequest<>(Request.Method.GET, urlHelper.getServiceLevelsURL(latLng, forLocation),
                TypeToken.getParameterized(List.class, ServiceLevel.class).getType(), headers(token),
                listener, errorListener);
    }

    public Request<List<DriveSessionNoCarCompany>> BuildGetDriversNearbyRequest(String token, List<Float> location,
                                                                                Response.Listener<List<DriveSessionNoCarCompany>> listener,
                                                                                Response.ErrorListener errorListener) {
        return new GsonRequest<>(Request.Method.GET, urlHelper.getDriversNearbyURL(location),
                new DriveSessionNoCarCompanyListTypeToken(this).getType(), headers(token), listener, errorListener);
    }

    /**
     * The whole draft travels in the query string; token may be null.
     */
    public Request<Quote> BuildGetQuoteRequest(String token, TempRide ride, Response.Listener<Quote> listener,
                                               Response.ErrorListener errorListener) {
        return new GsonRequest<>(Request.Method.GET, urlHelper.getQuoteURL(ride), Quote.class, headers(token),
                listener, errorListener);
    }

    public Request<RiderRide> BuildCreateRideRequest(String token, TempRide ride, Response.Listener<RiderRide> listener,
                                                     Response.ErrorListener errorListener) {
        // Unlike the quote, the draft goes as a JSON body, carrying only the @Expose fields of
        // TempRide.
        return new GsonRequest<>(Request.Method.POST, urlHelper.getCreateRideURL(), RiderRide.class, headers(token),
                gson.toJson(ride), listener, errorListener);
    }

    /**
     * The user's rides that are not over yet.
     */
    public Request<List<RiderRide>> BuildGetRidesRequest(String token, Response.Listener<List<RiderRide>> listener,
                                                         Response.ErrorListener errorListener) {
        return new GsonRequest<>(Request.Method.GET, urlHelper.getRidesURL(),
                new RiderRideListTypeToken(this).getType(), headers(token), listener, errorListener);
    }

    public Request<RiderRide> BuildGetRiderRideRequest(String token, String rideId, Response.Listener<RiderRide> listener,
                                                       Response.ErrorListener errorListener) {
        return new GsonRequest<>(Request.Method.GET, urlHelper.getRideURL(rideId), RiderRide.class, headers(token),
                listener, errorListener);
    }

    public Request<RiderRide> BuildRiderCancelRideRequest(String token, String rideId,
                                                          Response.Listener<RiderRide> listener,
                                                          Response.ErrorListener errorListener) {
        // POST with no body, so the ride id in the URL is all the server gets.
        return new GsonRequest<>(Request.Method.POST, urlHelper.getRiderCancelRideURL(rideId), RiderRide.class,
                headers(token), listener, errorListener);
    }

    /**
     * rating runs from 0 to 10 (stars times two).
     */
    public Request<Rating> BuildRateDriverRequest(String token, String rideId, int rating, String comment,
                                                  Response.Listener<Rating> listener, Response.ErrorListener errorListener) {
        // body() only writes strings, so the rating is added afterwards as a number. For example,
        // comment "ok" with rating 8 gives {"comment":"ok","rating":8}.
        JsonObject body = body("comment", comment);
        body.addProperty("rating", rating);
        return new GsonRequest<>(Request.Method.POST, urlHelper.getRateDriverURL(rideId), Rating.class, headers(token),
                body.toString(), listener, errorListener);
    }

    /**
     * tip is in the currency's minor units.
     */
    public Request<RiderRide> BuildTipRideRequest(String token, String rideId, int tip, Response.Listener<RiderRide> listener,
                                                  Response.ErrorListener errorListener) {
        JsonObject body = new JsonObject();
        // Written as a JSON number. In a currency with two decimals, 250 means 2.50.
        body.addProperty("tip", tip);
        return new GsonRequest<>(Request.Method.POST, urlHelper.getTipRideURL(rideId), RiderRide.class, headers(token),
                body.toString(), listener, errorListener);
    }

    /**
     * The chat of a ride with its driver, oldest message first; reading it clears the rider's
     * unread count.
     */
    public Request<List<ChatMessage>> BuildGetMessagesRiderRequest(String token, String rideId, String riderId,
                                                                   Response.Listener<List<ChatMessage>> listener,
                                                                   Response.ErrorListener errorListener) {
        // The element type is built at run time for the same reason as the service level list.
        return new GsonRequest<>(Request.Method.GET, urlHelper.getMessagesRiderURL(rideId, riderId),
                TypeToken.getParameterized(List.class, ChatMessage.class).getType(), headers(token),
                listener, errorListener);
    }

    /**
     * Sends one message to the ride's driver; the answer is the stored message.
     */
    public Request<ChatMessage> BuildMessageDriverRequest(String token, String rideId, String riderId, String message,
                                                          Response.Listener<ChatMessage> listener,
                                                          Response.ErrorListener errorListener) {
        return new GsonRequest<>(Request.Method.POST, urlHelper.getMessageDriverURL(rideId, riderId), ChatMessage.class,
                headers(token), body("message", message).toString(), listener, errorListener);
    }

    // ------------------------------------------------------------------ billing

    /**
     * Completed rides, newest first, one page from skip on.
     */
    public Request<List<RiderRide>> BuildGetRideHistoryRiderRequest(String token, int skip,
                                                                    Response.Listener<List<RiderRide>> listener,
                                                                    Response.ErrorListener errorListener) {
        return new GsonRequest<>(Request.Method.GET, urlHelper.getRideHistoryRiderURL(skip),
                new RiderRideCollectionTypeToken(this).getType(), headers(token), listener, errorListener);
    }

    /**
     * The receipt as HTML.
     */
    public Request<String> BuildGetRideReceiptRequest(String token, String rideId, Response.Listener<String> listener,
                                                      Response.ErrorListener errorListener) {
        return new CustomStringRequest(urlHelper.getRideReceiptURL(rideId), headers(token), listener, errorListener);
    }

    /**
     * Same path as the receipt itself: POST has the receipt e-mailed again.
     */
    public Request BuildResendRideReceiptRequest(String token, String rideId, Response.Listener listener,
                                                 Response.ErrorListener errorListener) {
        return new CustomResponseRequest(Request.Method.POST, urlHelper.getResendRideReceiptURL(rideId), headers(token),
                null, listener, errorListener);
    }

    public Request<List<Card>> BuildGetCardsRequest(String token, Response.Listener<List<Card>> listener,
                                                    Response.ErrorListener errorListener) {
        return new GsonRequest<>(Request.Method.GET, urlHelper.getCardsURL(null),
                new CardListTypeToken(this).getType(), headers(token), listener, errorListener);
    }

    /**
     * Saves the card behind a Stripe token. The listener takes a String, so the answer is read
     * as a JSON string: the new card's id.
     */
    public Request<String> BuildCreateCardRequest(String token, String stripeTokenId, String label,
                                                  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Gson must find a JSON string here. An object in the answer would not parse into
        // String.class.
        return new GsonRequest<>(Request.Method.POST, urlHelper.getCreateCardURL(null), String.class, headers(token),
                body("token", stripeTokenId, "label", label).toString(), listener, errorListener);
    }

    /**
     * Sends the card's id, expiry and label.
     */
    public Request<Card> BuildUpdateCardRequest(String token, Card card, Response.Listener<Card> listener,
                                                Response.ErrorListener errorListener) {
        // card must not be null. Its id builds the URL and also goes in the body through @Expose.
        return new GsonRequest<>(Request.Method.PUT, urlHelper.getUpdateCardURL(card.getId()), Card.class,
                headers(token), gson.toJson(card), listener, errorListener);
    }

    public Request BuildDeleteCardRequest(String token, String cardId, Response.Listener listener,
                                          Response.ErrorListener errorListener) {
        // DELETE with no body. The card id goes only in the URL.
        return new CustomResponseRequest(Request.Method.DELETE, urlHelper.getDeleteCardURL(null, cardId),
                headers(token), null, listener, errorListener);
    }

    /**
     * The answer is the whole card list.
     */
    public Request<List<Card>> BuildSetPrimaryCardRequest(String token, String cardId,
                                                          Response.Listener<List<Card>> listener,
                                                          Response.ErrorListener errorListener) {
        // POST with no body. Since the whole list comes back, every card's primary flag can be
        // refreshed at once.
        return new GsonRequest<>(Request.Method.POST, urlHelper.getSetPrimaryCardURL(null, cardId),
                new CardListTypeToken(this).getType(), headers(token), listener, errorListener);
    }

    /**
     * Rides whose charge failed, each with its pricing and transaction.
     */
    public Request<List<Ride>> BuildGetFailedRidesRequest(String token, Response.Listener<List<Ride>> listener,
                                                          Response.ErrorListener errorListener) {
        return new GsonRequest<>(Request.Method.GET, urlHelper.getFailedRidesURL(null),
                new RideListTypeToken(this).getType(), headers(token), listener, errorListener);
    }

    /**
     * Charges the failed rides to the primary card. The listener takes a String, so the answer
     * is read as a JSON string.
     */
    public Request<String> BuildReconcileFailedRidesRequest(String token, Response.Listener<String> listener,
                                                            Response.ErrorListener errorListener) {
        // POST with no body. It acts on all of the user's failed rides at once.
        return new GsonRequest<>(Request.Method.POST, urlHelper.getReconcileFailedRidesURL(null), String.class,
                headers(token), listener, errorListener);
    }
}
