/*
 * Turns a Volley failure into a LantaraError by reading the HTTP response body as JSON with Gson.
 * Before parsing, two key names are used as a cheap text check on the body. A set of numeric error
 * codes sits beside the parser for callers to compare against. None of these codes is read inside
 * this class.
 */
package com.lantara.android.sdk.util;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.lantara.android.sdk.model.LantaraError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ErrorUtils {
    public static final String DASHRIDEERROR_STATUS = "status";
    public static final String DASHRIDEERROR_ERROR = "error";

    /**
     * Negative so it cannot collide with any of the positive codes below.
     */
    public static final int CODE_UNKNOWN = -1;
    public static final int CODE_USEREXISTS = 3001;
    public static final int CODE_NOUSEREXISTS = 3102;
    public static final int CODE_INVALIDPASSWORD = 3101;
    public static final int CODE_EMAILNOTVERIFIED = 2002;
    public static final int CODE_DRIVERNOTVERIFIED = 2004;
    public static final int CODE_FACEBOOKAUTHFAILED = 2001;
    public static final int CODE_NOGROUPSELECTED = 2003;
    public static final int CODE_APIKEYWRONG = 2005;
    public static final int CODE_OUTDATED = 9001;
    public static final int CODE_OUTSTANDING_BALANCE = 2102;
    public static final int CODE_NO_CARD = 2103;
    public static final int CODE_CARD_EXPIRED = 2104;
    public static final int CODE_CARD_FAILED = 2105;
    public static final int CODE_CHARGE_FLAGGED = 2116;
    public static final int CODE_DENIED = 4001;
    public static final int CODE_SESSION_NOT_FOUND = 4002;
    public static final int CODE_OFFLINE = 4003;
    public final static int CODE_RIDE_NOT_AVAILABLE = 4007;

    /**
     * Returns null when there is no response body, the body is empty, it lacks both the "error"
     * and "status" keys, or it is not JSON.
     */
    public static LantaraError getLantaraError(VolleyError volleyError) {
        LantaraError lantaraError = null;

        // A failure that produced no response, or a response without bytes, skips parsing and
        // returns null.
        if (volleyError.networkResponse != null
                && volleyError.networkResponse.data != null) {
            // Decodes with the platform default charset, since no charset is read from the
            // response headers.
            String errorResponse = new String(volleyError.networkResponse.data);
            // The check is a plain substring match on the whole text, so the words also pass when
            // they appear inside values rather than as keys.
            if (!TextUtils.isEmpty(errorResponse)
                    && errorResponse.contains(DASHRIDEERROR_ERROR)
                    && errorResponse.contains(DASHRIDEERROR_STATUS)) {
                // A body that holds both words but is not valid JSON gives null.
                try {
                    lantaraError = new Gson().fromJson(
                            errorResponse,
                            LantaraError.class);
                } catch (JsonSyntaxException e) {
                    lantaraError = null;
                }
            }
        }
        return lantaraError;
    }
}
