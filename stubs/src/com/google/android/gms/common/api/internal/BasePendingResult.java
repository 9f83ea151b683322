package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Play Services' pending-result base: completed once with setResult, awaited on a
 * worker thread, and delivered to its callback by a post to the main looper.
 */
public abstract class BasePendingResult<R extends Result> extends PendingResult<R> {

    /** The status code of a result that did not come in time. */
    private static final int TIMEOUT = 15;

    private final CountDownLatch done = new CountDownLatch(1);
    private R result;
    private ResultCallback<? super R> callback;

    /** The result that stands for a failure with this status. */
    protected abstract R createFailedResult(Status status);

    /** Completes the call; only the first result counts. */
    public final void setResult(R result) {
        synchronized (this) {
            // A second result is ignored here; Play Services throws instead.
            if (done.getCount() == 0) {
                return;
            }
            this.result = result;
            done.countDown();
        }
        deliver();
    }

    @Override
    public R await(long time, TimeUnit unit) {
        try {
            if (done.await(time, unit)) {
                return result;
            }
        } catch (InterruptedException e) {
            // An interrupt also gives status 15 here; Play Services reports an interrupted status.
            Thread.currentThread().interrupt();
        }
        return createFailedResult(new Status(TIMEOUT));
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> callback) {
        synchronized (this) {
            this.callback = callback;
        }
        deliver();
    }

    /** Posts the result to the callback once both are there, and only once. */
    private void deliver() {
        final ResultCallback<? super R> target;
        final R value;
        synchronized (this) {
            if (callback == null || done.getCount() != 0) {
                return;
            }
            target = callback;
            value = result;
            callback = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onResult(value);
            }
        });
    }
}
