package com.google.android.gms.common.api;

/** Stand-in for Play services' PendingResult: a result that arrives later. */
public abstract class PendingResult {
    /** The callback gets the result on the result's looper once it is there. */
    public abstract void setResultCallback(ResultCallback<Result> callback);
}
