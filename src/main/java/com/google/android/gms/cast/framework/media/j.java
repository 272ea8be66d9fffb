package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaQueueItem;

/**
 * Empty default callbacks, so subclasses override only the events they handle.
 */
public class j {
   public void onStatusUpdated() {
   }

   public void a(int[] ids) {
   }

   public void a(int[] ids, int index) {
   }

   public void a(MediaQueueItem[] items) {
   }

   public void onMetadataUpdated() {
   }

   public void b(int[] ids) {
   }

   public void onQueueStatusUpdated() {
   }

   public void c(int[] ids) {
   }

   public void onPreloadStatusUpdated() {
   }

   public void onSendingRemoteMediaRequest() {
   }

   public void onAdBreakStatusUpdated() {
   }
}
