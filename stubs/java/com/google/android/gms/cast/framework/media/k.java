package com.google.android.gms.cast.framework.media;

/** Stand-in for the deprecated RemoteMediaClient listener (obfuscated k): the status callbacks that j replaced. */
public interface k {
    /** onStatusUpdated */
    void a();

    /** onMetadataUpdated */
    void b();

    /** onQueueStatusUpdated */
    void c();

    /** onPreloadStatusUpdated */
    void d();

    /** onSendingRemoteMediaRequest */
    void e();

    /** onAdBreakStatusUpdated */
    void f();
}
