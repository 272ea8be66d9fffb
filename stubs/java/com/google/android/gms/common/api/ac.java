package com.google.android.gms.common.api;

/**
 * Stand-in for the ResultCallback of a Status under the name the app uses (obfuscated ac): it gets
 * the Status of whatever result the pending result completes with.
 */
public interface ac extends ResultCallback<Result> {
    void a(Status status);

    @Override
    default void onResult(Result result) {
        a(result.getStatus());
    }
}
