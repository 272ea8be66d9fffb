package com.google.android.gms.cast;

/** Stand-in for Cast's MediaStatus: the receiver's state as the sender last heard it. */
public class MediaStatus {
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;
    public static final int IDLE_REASON_NONE = 0;
    public static final int IDLE_REASON_FINISHED = 1;
    public static final int IDLE_REASON_CANCELED = 2;
    public static final int IDLE_REASON_INTERRUPTED = 3;
    public static final int IDLE_REASON_ERROR = 4;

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
        // Fixed at 0, Cast's value for no item; Cast's MediaStatus reports the id of the item the
        // receiver is loading.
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
