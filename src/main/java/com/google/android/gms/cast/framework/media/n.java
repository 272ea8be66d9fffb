package com.google.android.gms.cast.framework.media;

/**
 * Receives two longs from RemoteMediaClient. Both are 0 when none of its state checks hold.
 */
public interface n {
   void onProgressUpdated(long progress, long duration);
}
