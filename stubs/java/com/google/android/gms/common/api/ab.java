package com.google.android.gms.common.api;

/** Stand-in for Play services' PendingResult (obfuscated ab): a result that arrives later. */
public abstract class ab {
    /** setResultCallback: the callback gets the result on the result's looper once it is there. */
    public abstract void a(ai callback);
}
