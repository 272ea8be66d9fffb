package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' BasePendingResult: a result set once, handed to its callback on the
 * looper (the main one when none is given) once both the result and the callback are there.
 */
public abstract class BasePendingResult extends PendingResult {
    /**
     * No await or cancel here; Play services' BasePendingResult offers both.
     */
    private final Handler handler;
    private Result result;
    private ResultCallback<Result> callback;
    private boolean delivered;

    protected BasePendingResult(Looper looper) {
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** The result to complete with when the call fails with status. */
    protected abstract Result createFailedResult(Status status);

    public final void setResult(Result result) {
        synchronized (this) {
            if (this.result != null)
                throw new IllegalStateException("Result has already been set");
            this.result = result;
        }
        deliver();
    }

    @Override
    public final void setResultCallback(ResultCallback<Result> callback) {
        synchronized (this) {
            if (this.callback != null)
                throw new IllegalStateException("Result callback has already been set");
            this.callback = callback;
        }
        deliver();
    }

    private void deliver() {
        final ResultCallback<Result> target;
        final Result value;
        synchronized (this) {
            if (result == null || callback == null || delivered)
                return;
            delivered = true;
            target = callback;
            value = result;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onResult(value);
            }
        });
    }
}
