package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

/**
 * Gson model of the error body the API sends with a failed request, for example
 * {"status":3101,"error":"Invalid password"}. See ErrorUtils for the codes.
 */
public class LantaraError {

    /**
     * One of the ErrorUtils CODE_ values.
     */
    @Expose
    private int status;
    /**
     * Message for the user.
     */
    @Expose
    private String error;

    /**
     * Returns 0 when the body has no status, since Gson leaves the int unset.
     */
    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
