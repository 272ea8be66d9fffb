package com.google.android.gms.cast;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.io.IOException;

/** Stand-in for Cast's Cast: its CastApi and MessageReceivedCallback. */
public final class Cast {
    private Cast() {
    }

    /**
     * The message channel to the receiver application. The stand-in device is the media channel
     * internal.cast.MediaControlChannel itself, which answers the media requests in process and sends no messages,
     * so there is no receiver application to talk to.
     */
    public static class CastApi {
        /** No message comes from the stand-in device, so none is routed. */
        public void setMessageReceivedCallbacks(GoogleApiClient client, String namespace,
                MessageReceivedCallback callback) throws IOException {
        }

        /**
         * Does nothing, as no callback was kept, while Cast unregisters the namespace's callback.
         */
        public void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace) throws IOException {
        }

        /** Fails, as no receiver application listens on namespace. */
        public PendingResult sendMessage(GoogleApiClient client, String namespace, String message) {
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

    /** Gets the receiver's messages on a namespace. */
    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice device, String namespace, String message);
    }
}
