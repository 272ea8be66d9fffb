package com.google.android.gms.cast;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;

/**
 * Stand-in for the Cast API (obfuscated c): the message channel to the receiver application. The
 * stand-in device is the media channel internal.cast.au itself, which answers the media requests in
 * process and sends no messages, so there is no receiver application to talk to.
 */
public class c {
    /** setMessageReceivedCallbacks: no message comes from the stand-in device, so none is routed. */
    public void a(GoogleApiClient client, String namespace, h callback) throws IOException {
    }

    /** removeMessageReceivedCallbacks */
    public void b(GoogleApiClient client, String namespace) throws IOException {
    }

    /** sendMessage: fails, as no receiver application listens on namespace. */
    public PendingResult a(GoogleApiClient client, String namespace, String message) {
        BasePendingResult result = new BasePendingResult(Looper.getMainLooper()) {
            @Override
            protected Result createFailedResult(Status status) {
                return status;
            }
        };
        result.setResult(new Status(2100, "No receiver application on " + namespace));
        return result;
    }
}
