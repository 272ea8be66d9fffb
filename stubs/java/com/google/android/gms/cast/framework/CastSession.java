package com.google.android.gms.cast.framework;

import android.util.Log;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.ac;
import com.google.android.gms.internal.cast.MediaControlChannel;

import java.io.IOException;

/**
 * Stand-in for the Cast framework's CastSession: a session with the stand-in device, whose media
 * client is the RemoteMediaClient over the media channel MediaControlChannel (which plays the receiver).
 * SessionManager.startSession creates one.
 */
public class CastSession extends Session {
    private final RemoteMediaClient client;

    CastSession(String sessionId) {
        super(sessionId);
        client = new RemoteMediaClient(new MediaControlChannel(), new Cast.CastApi());
        client.setApiClient(new GoogleApiClient(new ac()));
        try {
            client.registerMessageCallbacks();
        } catch (IOException e) {
            Log.w("CastSession", "Unable to register the media channel", e);
        }
    }

    /** Null once the session is no longer connected. */
    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? client : null;
    }

    /** The media client drops its connection, which stops the device's playback. */
    @Override
    void end() {
        super.end();
        client.setApiClient(null);
    }
}
