package com.google.android.gms.cast.framework.media;

/**
 * Stand-in for the deprecated RemoteMediaClient listener (obfuscated k): the status callbacks that
 * RemoteMediaClient.Callback replaced.
 */
public interface k {
    void onStatusUpdated();

    void onMetadataUpdated();

    void onQueueStatusUpdated();

    void onPreloadStatusUpdated();

    void onSendingRemoteMediaRequest();

    void onAdBreakStatusUpdated();
}
