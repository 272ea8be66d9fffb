package com.google.android.gms.cast;

import java.util.List;

/** Stand-in for Cast's MediaInfo: the media a receiver loads, built with its Builder. */
public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String contentId;
    int streamType;
    /**
     * Written by the builder but not readable here, while Cast's MediaInfo offers getContentType
     * and getMetadata.
     */
    String contentType;
    MediaMetadata metadata;
    long streamDuration;
    private List adBreaks;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    /** The media's URL. */
    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return streamType;
    }

    /** In milliseconds. */
    public long getStreamDuration() {
        return streamDuration;
    }

    /** Sets the ad breaks that the media client's status modifier (cast.framework.media.m) gives. */
    public void a(List adBreaks) {
        this.adBreaks = adBreaks;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        /** In milliseconds. */
        public Builder setStreamDuration(long streamDuration) {
            info.streamDuration = streamDuration;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
