package com.google.android.gms.cast;

/** Stand-in for Cast's MediaInfo.Builder (obfuscated k). */
public class k {
    private final MediaInfo info;

    public k(String contentId) {
        info = new MediaInfo(contentId);
    }

    /** setStreamType */
    public k a(int streamType) {
        info.streamType = streamType;
        return this;
    }

    /** setContentType */
    public k a(String contentType) {
        info.contentType = contentType;
        return this;
    }

    /** setMetadata */
    public k a(MediaMetadata metadata) {
        info.metadata = metadata;
        return this;
    }

    /** setStreamDuration, in milliseconds */
    public k a(long streamDuration) {
        info.streamDuration = streamDuration;
        return this;
    }

    /** build */
    public MediaInfo a() {
        return info;
    }
}
