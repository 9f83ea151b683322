package com.google.android.gms.common.api;

/**
 * Stand-in for Play Services' Result: anything an API call completes with carries its Status.
 */
public interface Result {
    Status getStatus();
}
