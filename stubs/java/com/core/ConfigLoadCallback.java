package com.core;

/** Stand-in for the SDK's settings-request callback (missing from the fragment). */
public interface ConfigLoadCallback {
    void onSuccess();

    void onError(Exception e);
}
