package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Play Services' PendingResult: the result of a call, awaited on a worker thread or
 * handed to a callback on the main thread.
 */
public abstract class PendingResult<R extends Result> {

    /** Blocks until the result is there, or gives a failed result after the timeout. */
    public abstract R await(long time, TimeUnit unit);

    /** Hands the result to the callback on the main thread once it is there. */
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
