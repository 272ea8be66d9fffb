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

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    /** The stand-in receiver preloads no next item, so none is loading. */
    public int getLoadingItemId() {
        return 0;
    }

    /** The receiver's queue holds its current item only. */
    public MediaQueueItem getQueueItemById(int itemId) {
        return currentItem != null && currentItem.getItemId() == itemId ? currentItem : null;
    }

    public boolean isPlayingAd() {
        return playingAd;
    }

    /** setPlayingAd */
    public void a(boolean playingAd) {
        this.playingAd = playingAd;
    }
}
