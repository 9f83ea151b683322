package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * Gson model of the answer to login, signup and session refresh: the user and the tokens that
 * authenticate the following requests.
 */
public class Session {

    /**
     * The account these tokens belong to.
     */
    @Expose
    private User user;
    @Expose
    private String accessToken;
    /**
     * Sent to the session refresh endpoint to get a new access token.
     */
    @Expose
    private String refreshToken;
    /**
     * When the access token stops being accepted.
     */
    @Expose
    private Date expires;

    public User getUser() {
        return user;
    }

    /**
     * Authenticates requests until getExpires(); after that a new token comes from the refresh
     * endpoint with getRefreshToken().
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Date getExpires() {
        return expires;
    }
}
