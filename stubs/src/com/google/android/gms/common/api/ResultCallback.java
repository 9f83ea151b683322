package com.google.android.gms.common.api;

/**
 * Stand-in for Play Services' ResultCallback. The bound matters: a raw implementation overrides
 * onResult(Result).
 */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
