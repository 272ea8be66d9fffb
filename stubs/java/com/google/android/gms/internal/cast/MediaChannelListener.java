package com.google.android.gms.internal.cast;

import com.google.android.gms.cast.MediaQueueItem;

/** Stand-in for the media channel's status listener. */
public interface MediaChannelListener {
    void onStatusUpdated();

    /** The queue callbacks: items changed, inserted, updated, removed, reordered. */
    void a(int[] itemIds);

    void a(int[] itemIds, int insertBefore);

    void a(MediaQueueItem[] items);

    void onMetadataUpdated();

    void b(int[] itemIds);

    void onQueueStatusUpdated();

    void c(int[] itemIds);

    void onPreloadStatusUpdated();

    void onAdBreakStatusUpdated();
}
