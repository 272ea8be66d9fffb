package com.google.android.gms.cast;

/**
 * Stand-in for Cast's MediaStatus: the receiver's state as the sender last heard it. Player states:
 * 1 idle, 2 playing, 3 paused, 4 buffering. Idle reasons: 0 none, 1 finished, 2 canceled,
 * 3 interrupted, 4 error.
 */
public class MediaStatus {
    private final int playerState;
    private final int idleReason;
    private final MediaQueueItem currentItem;
    private boolean playingAd;

    /** currentItem: the receiver's queue item, null when it has no media. */
    public MediaStatus(int playerState, int idleReason, MediaQueueItem currentItem) {
        this.playerState = playerState;
        this.idleReason = idleReason;
        this.currentItem = currentItem;
    }

    /** getPlayerState */
    public int b() {
        return playerState;
    }

    /** getIdleReason */
    public int c() {
        return idleReason;
    }

    /** getLoadingItemId: the stand-in receiver preloads no next item, so none is loading. */
    public int k() {
        return 0;
    }

    /** getQueueItemById: the receiver's queue holds its current item only. */
    public MediaQueueItem a(int itemId) {
        return currentItem != null && currentItem.getItemId() == itemId ? currentItem : null;
    }

    /** isPlayingAd */
    public boolean o() {
        return playingAd;
    }

    /** setPlayingAd */
    public void a(boolean playingAd) {
        this.playingAd = playingAd;
    }
}
