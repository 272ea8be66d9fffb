package com.google.android.gms.internal.cast;

import com.google.android.gms.cast.MediaQueueItem;

/** Stand-in for the media channel's status listener (obfuscated aw). */
public interface aw {
    /** onStatusUpdated */
    void a();

    /** The queue callbacks: items changed, inserted, updated, removed, reordered. */
    void a(int[] itemIds);

    void a(int[] itemIds, int insertBefore);

    void a(MediaQueueItem[] items);

    /** onMetadataUpdated */
    void b();

    void b(int[] itemIds);

    /** onQueueStatusUpdated */
    void c();

    void c(int[] itemIds);

    /** onPreloadStatusUpdated */
    void d();

    /** onAdBreakStatusUpdated */
    void e();
}
