/*
 * Drives playback on a Cast receiver: each command checks the main thread, then either answers at
 * once when no api client is set or builds a request and enqueues it through send, while every
 * state query reads the MediaControlChannel under lock. The constructor wires the channel to a
 * listener and the message sink, and onMessageReceived passes incoming cast messages to it.
 * setApiClient must come before registerMessageCallbacks, which does nothing without a client. The
 * state predicates feed hasMediaSession, togglePlayback and the progress reports sent to trackers
 * in updateTrackers.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.cast.MediaControlChannel;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Media commands go out through apiClient. While it is null, each command returns an
 * already-completed result with status 17 and sends nothing.
 */
public class RemoteMediaClient implements Cast.MessageReceivedCallback {
   /**
    * Assigned once in the static block, copied from MediaControlChannel.NAMESPACE.
    */
   public static final String NAMESPACE;
   /**
    * Never null after construction; all status, position and duration reads go through it, and
    * setApiClient resets it when an old client is dropped.
    */
   final MediaControlChannel channel;
   final Cast.CastApi castApi;
   /**
    * Null until setApiClient supplies one; each command and registerMessageCallbacks test it, and
    * send relies on callers having checked it is non-null.
    */
   private GoogleApiClient apiClient;
   /**
    * Copy-on-write, so iterating either list walks a snapshot, and a callback may register or
    * unregister during it without ConcurrentModificationException.
    */
   final List callbacks = new CopyOnWriteArrayList();
   final List listeners = new CopyOnWriteArrayList();
   private final Map j = new ConcurrentHashMap();
   /**
    * A concurrent map, so updateTrackers can walk its values while entries are added or removed
    * without ConcurrentModificationException.
    */
   private final Map trackers = new ConcurrentHashMap();
   /**
    * Built in the constructor around this and handed to the channel; setApiClient keeps it pointed
    * at the current client, or null.
    */
   private final o messageSink;
   m parseAdsInfoCallback;
   /**
    * Lock held for status reads here and while q subclasses run their channel call.
    */
   final Object lock = new Object();
   /**
    * Handler on the main looper. Its pending callbacks are dropped whenever the api client
    * changes.
    */
   final Handler handler = new Handler(Looper.getMainLooper());

   /**
    * The sink is created before the channel is stored, so setMessageSink receives a ready object;
    * a null channel throws from checkNotNull before any listener is set.
    */
   public RemoteMediaClient(MediaControlChannel channel, Cast.CastApi castApi) {
      super();
      this.messageSink = new o(this);
      this.castApi = castApi;
      this.channel = Preconditions.checkNotNull(channel);
      this.channel.setListener(new ar(this));
      this.channel.setMessageSink(this.messageSink);
   }

   /**
    * IllegalArgumentException reaches the caller. Any other failure to enqueue completes the
    * request with status 2100, so a request is always returned.
    */
   private final q send(q request) {
      try {
         this.apiClient.execute(request);
      } catch (IllegalArgumentException e) {
         throw e;
      } catch (Throwable t) {
         // Any other failure to enqueue completes the request with status 2100.
         request.setResult((l)request.createFailedResult(new Status(2100)));
      }

      return request;
   }

   /**
    * Returns a result already completed with the given status, used when there is no client.
    */
   public static PendingResult completedResult(int statusCode, String statusMessage) {
      // Nothing is sent, so await or a result callback on the returned object sees the given
      // status straight away; every caller in this class passes a null message.
      p result = new p();
      Status status = new Status(statusCode, statusMessage);
      result.setResult(result.b(status));
      return result;
   }

   /**
    * Loops over a copy, so changes to the passed set during callbacks do not affect this pass.
    */
   private final void notifyProgress(Set listeners) {
      Set progressListeners = new HashSet(listeners);

      // While playing, paused or buffering, listeners get the position and the duration. If only
      // isLoadingNextItem() holds, they get 0 and the loading item's duration, and nobody is called
      // when the item or its media is null. Otherwise they get 0, 0.
      if (this.isPlaying() || this.isPaused() || this.isBuffering()) {
         Iterator iterator = progressListeners.iterator();

         while(iterator.hasNext()) {
            n listener1 = (n)iterator.next();
            // Example: paused at 90000 ms of a 600000 ms stream, every listener gets (90000,
            // 600000).
            listener1.onProgressUpdated(this.getApproximateStreamPosition(), this.getStreamDuration());
         }
      } else if (this.isLoadingNextItem()) {
         MediaQueueItem item;
         if ((item = this.getLoadingItem()) != null && item.getMedia() != null) {
            Iterator iterator = progressListeners.iterator();

            while(iterator.hasNext()) {
               n listener2 = (n)iterator.next();
               // Example: idle with a 300000 ms next item loading gives each listener (0, 300000).
               listener2.onProgressUpdated(0L, item.getMedia().getStreamDuration());
            }
         }
      } else {
         Iterator iterator = progressListeners.iterator();

         while(iterator.hasNext()) {
            n listener2 = (n)iterator.next();
            // Reached when there is no status at all, or the player is idle with nothing loading.
            listener2.onProgressUpdated(0L, 0L);
         }
      }

   }

   private final boolean hasApiClient() {
      return this.apiClient != null;
   }

   /**
    * Starts stopped trackers while hasMediaSession() is true and stops running ones otherwise. Running
    * trackers then report only while buffering, paused or loading the next item.
    */
   final void updateTrackers() {
      // The iterator over the concurrent map's values is weakly consistent, so a tracker added
      // during the loop may or may not be seen.
      Iterator iterator = this.trackers.values().iterator();

      while (true) {
         while (iterator.hasNext()) {
            s tracker = (s)iterator.next();
            // hasMediaSession() is evaluated for every tracker, re-reading the status each time.
            if (this.hasMediaSession() && !tracker.c()) {
               // Example: a paused status starts every stopped tracker; once the status turns idle
               // with nothing loading, the next call stops them all.
               tracker.a();
            } else if (!this.hasMediaSession() && tracker.c()) {
               tracker.b();
            }

            if (tracker.c() && (this.isBuffering() || this.isPaused() || this.isLoadingNextItem())) {
               this.notifyProgress(tracker.b);
            }
         }

         return;
      }
   }

   public PendingResult seek(long position) {
      // Passes resume state 0 and no custom data to the three-argument form.
      return this.seek(position, 0, null);
   }

   /**
    * The position, resume state and custom data are packed into one options object before sending.
    */
   public PendingResult seek(long position, int resumeState, JSONObject customData) {
      MediaSeekOptions options = new MediaSeekOptions.Builder().setPosition(position).setResumeState(resumeState)
            .setCustomData(customData).build();
      Preconditions.checkMainThread("Must be called from the main thread.");
      // Example: seek(30000) before any setApiClient returns a result already completed with
      // status 17, and no request object is built.
      return !this.hasApiClient() ? completedResult(17, null) : this.send(new aa(this, this.apiClient, options));
   }

   public PendingResult load(MediaInfo mediaInfo, MediaLoadOptions loadOptions) {
      Preconditions.checkMainThread("Must be called from the main thread.");
      // Load options go with the media info; the fourth argument is null on this path.
      return !this.hasApiClient() ? completedResult(17, null)
            : this.send(new u(this, this.apiClient, mediaInfo, null, loadOptions));
   }

   public PendingResult pause(JSONObject customData) {
      Preconditions.checkMainThread("Must be called from the main thread.");
      return !this.hasApiClient() ? completedResult(17, null) : this.send(new x(this, this.apiClient, customData));
   }

   /**
    * Hands apiClient, the namespace from getNamespace() and this to the cast API. Does nothing while
    * apiClient is null.
    */
   public final void registerMessageCallbacks() throws IOException {
      if (this.apiClient != null) {
         // An IOException from setMessageReceivedCallbacks propagates to the caller; getNamespace
         // here also requires the main thread.
         this.castApi.setMessageReceivedCallbacks(this.apiClient, this.getNamespace(), this);
      }

   }

   @Override
   public void onMessageReceived(CastDevice device, String namespace, String message) {
      // Device and namespace are not checked; every message delivered to this callback goes to the
      // channel as raw text.
      this.channel.onMessageReceived(message);
   }

   /**
    * Null is ignored. The list allows duplicates, so adding twice gives two callbacks and each
    * remove drops one.
    */
   public void registerCallback(Callback mediaListener) {
      Preconditions.checkMainThread("Must be called from the main thread.");
      if (mediaListener != null) {
         this.callbacks.add(mediaListener);
      }

   }

   @Deprecated
   public void addListener(k mediaListener) {
      Preconditions.checkMainThread("Must be called from the main thread.");
      // Follows the same null and duplicate rules as registerCallback, on the separate listeners
      // list.
      if (mediaListener != null) {
         this.listeners.add(mediaListener);
      }

   }

   /**
    * Same client: no-op. Otherwise the old client is torn down first: channel reset, unregister
    * (IOException ignored so the switch completes), the message sink's client cleared, handler callbacks dropped.
    * Only then is the new client stored.
    */
   public final void setApiClient(GoogleApiClient apiClient) {
      if (this.apiClient != apiClient) {
         if (this.apiClient != null) {
            this.channel.reset();

            try {
               // getNamespace() requires the main thread, so any change away from a non-null
               // client must be made on it.
               this.castApi.removeMessageReceivedCallbacks(this.apiClient, this.getNamespace());
            } catch (IOException ignored) {
            }

            this.messageSink.a(null);
            // A null token removes every pending callback and message on this handler, not just
            // those tied to the old client.
            this.handler.removeCallbacksAndMessages(null);
         }

         // Assigned only after teardown, so the unregister call above still used the old client.
         this.apiClient = apiClient;
         if (this.apiClient != null) {
            // When switching to null, the sink keeps the null it was given during teardown.
            this.messageSink.a(apiClient);
         }

      }
   }

   public PendingResult pause() {
      return this.pause(null);
   }

   public PendingResult stop(JSONObject customData) {
      Preconditions.checkMainThread("Must be called from the main thread.");
      return !this.hasApiClient() ? completedResult(17, null) : this.send(new y(this, this.apiClient, customData));
   }

   public void unregisterCallback(Callback listener) {
      Preconditions.checkMainThread("Must be called from the main thread.");
      if (listener != null) {
         this.callbacks.remove(listener);
      }

   }

   @Deprecated
   public void removeListener(k listener) {
      Preconditions.checkMainThread("Must be called from the main thread.");
      if (listener != null) {
         this.listeners.remove(listener);
      }

   }

   public PendingResult stop() {
      return this.stop(null);
   }

   public PendingResult play(JSONObject customData) {
      Preconditions.checkMainThread("Must be called from the main thread.");
      return !this.hasApiClient() ? completedResult(17, null) : this.send(new z(this, this.apiClient, customData));
   }

   public PendingResult play() {
      return this.play(null);
   }

   public PendingResult queuePrev(JSONObject customData) {
      Preconditions.checkMainThread("Must be called from the main thread.");
      return !this.hasApiClient() ? completedResult(17, null) : this.send(new v(this, this.apiClient, customData));
   }

   public PendingResult requestStatus() {
      Preconditions.checkMainThread("Must be called from the main thread.");
      // Built from this and the client alone, with no custom data argument.
      return !this.hasApiClient() ? completedResult(17, null) : this.send(new as(this, this.apiClient));
   }

   public PendingResult queueNext(JSONObject customData) {
      Preconditions.checkMainThread("Must be called from the main thread.");
      return !this.hasApiClient() ? completedResult(17, null) : this.send(new w(this, this.apiClient, customData));
   }

   public long getApproximateStreamPosition() {
      synchronized(this.lock) {
         // The main-thread check runs inside the lock, so a call from another thread first waits
         // for the lock and only then throws.
         Preconditions.checkMainThread("Must be called from the main thread.");
         return this.channel.getApproximateStreamPosition();
      }
   }

   public long getStreamDuration() {
      synchronized(this.lock) {
         Preconditions.checkMainThread("Must be called from the main thread.");
         return this.channel.getStreamDuration();
      }
   }

   public MediaStatus getMediaStatus() {
      synchronized(this.lock) {
         Preconditions.checkMainThread("Must be called from the main thread.");
         return this.channel.getMediaStatus();
      }
   }

   public MediaInfo getMediaInfo() {
      synchronized(this.lock) {
         Preconditions.checkMainThread("Must be called from the main thread.");
         return this.channel.getMediaInfo();
      }
   }

   /**
    * getMediaStatus takes the same lock again inside this block; Java monitors are reentrant, so
    * this does not deadlock.
    */
   public int getPlayerState() {
      synchronized(this.lock) {
         Preconditions.checkMainThread("Must be called from the main thread.");
         MediaStatus status;
         // Returns idle when there is no status.
         return (status = this.getMediaStatus()) != null ? status.getPlayerState() : MediaStatus.PLAYER_STATE_IDLE;
      }
   }

   public int getIdleReason() {
      synchronized(this.lock) {
         Preconditions.checkMainThread("Must be called from the main thread.");
         MediaStatus status;
         // Returns none when there is no status.
         return (status = this.getMediaStatus()) != null ? status.getIdleReason() : MediaStatus.IDLE_REASON_NONE;
      }
   }

   public boolean isLiveStream() {
      Preconditions.checkMainThread("Must be called from the main thread.");
      MediaInfo info;
      // A null MediaInfo counts as not live.
      return (info = this.getMediaInfo()) != null && info.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
   }

   public boolean isPlaying() {
      Preconditions.checkMainThread("Must be called from the main thread.");
      MediaStatus status;
      // No status counts as not playing; isBuffering and isPaused follow the same rule.
      return (status = this.getMediaStatus()) != null && status.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
   }

   public boolean isPaused() {
      Preconditions.checkMainThread("Must be called from the main thread.");
      MediaStatus status;
      // Also true for a live stream whose idle reason is canceled, even if the status state is not paused.
      return (status = this.getMediaStatus()) != null && (status.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED
            || this.isLiveStream() && this.getIdleReason() == MediaStatus.IDLE_REASON_CANCELED);
   }

   public boolean isBuffering() {
      Preconditions.checkMainThread("Must be called from the main thread.");
      MediaStatus status;
      return (status = this.getMediaStatus()) != null && status.getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING;
   }

   public boolean isLoadingNextItem() {
      Preconditions.checkMainThread("Must be called from the main thread.");
      MediaStatus status;
      // Any non-zero loading item id counts as loading, whatever the player state is.
      return (status = this.getMediaStatus()) != null && status.getLoadingItemId() != 0;
   }

   public MediaQueueItem getLoadingItem() {
      Preconditions.checkMainThread("Must be called from the main thread.");
      MediaStatus status;
      // Looks up the item by the status's loading item id. Null when there is no status.
      return (status = this.getMediaStatus()) == null ? null : status.getQueueItemById(status.getLoadingItemId());
   }

   public void togglePlayback() {
      Preconditions.checkMainThread("Must be called from the main thread.");
      int state;
      // Buffering and playing send a pause request. Every other state sends a play request.
      if ((state = this.getPlayerState()) != MediaStatus.PLAYER_STATE_BUFFERING
            && state != MediaStatus.PLAYER_STATE_PLAYING) {
         // The returned PendingResult is discarded, since togglePlayback returns nothing.
         this.play();
      } else {
         this.pause();
      }

   }

   public boolean hasMediaSession() {
      Preconditions.checkMainThread("Must be called from the main thread.");
      // Example: idle, with loading item id 0 and a stream that is not live, is no session, and
      // updateTrackers then stops running trackers.
      return this.isBuffering() || this.isPlaying() || this.isPaused() || this.isLoadingNextItem();
   }

   public boolean isPlayingAd() {
      Preconditions.checkMainThread("Must be called from the main thread.");
      MediaStatus status;
      // A null status counts as no ad.
      return (status = this.getMediaStatus()) != null && status.isPlayingAd();
   }

   public String getNamespace() {
      Preconditions.checkMainThread("Must be called from the main thread.");
      // Read by registerMessageCallbacks and setApiClient to register and unregister this
      // receiver.
      return this.channel.getNamespace();
   }

   static {
      NAMESPACE = MediaControlChannel.NAMESPACE;
   }

   /**
    * Empty default callbacks, so subclasses override only the events they handle.
    */
   public static class Callback {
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
}
