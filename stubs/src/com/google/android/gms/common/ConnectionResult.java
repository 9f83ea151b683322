package com.google.android.gms.common;

/**
 * Stand-in for Play Services' ConnectionResult: the error code of a client connection that failed.
 */
public final class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
