/*
 * Gathers settings for a media notification and turns them into one NotificationOptions in
 * build(). These settings are an action list, compact-view action indices, a skip step, a target
 * activity class name, an actions provider and a drawable id for each button. The constructor
 * seeds the list and indices from NotificationOptions.a and .b, every icon from the framework's
 * drawables, and the skip step. targetActivityClassName and actionsProvider start as null. build()
 * reads the fields as they are at call time and appends fixed dimen and string ids.
 */
package com.google.android.gms.cast.framework.media;

import android.os.IBinder;

import java.util.List;

/**
 * Builder for NotificationOptions. Every field gets a default in the constructor, so build() works
 * even if nothing else is set.
 */
public final class h {
   private List actions;
   /**
    * Refers to the same array object as NotificationOptions.b when left at its default, since the
    * constructor assigns the reference and does not copy it.
    */
   private int[] compactViewActionIndices;
   private long skipStepMs;
   private NotificationActionsProvider actionsProvider;
   /**
    * Left null by the constructor and handed to NotificationOptions unchanged by build().
    */
   private String targetActivityClassName;
   private int smallIconId;
   private int stopLiveStreamIconId;
   private int pauseIconId;
   private int playIconId;
   private int skipNextIconId;
   private int skipPrevIconId;
   private int forwardIconId;
   private int forward10IconId;
   private int forward30IconId;
   private int rewindIconId;
   private int rewind10IconId;
   private int rewind30IconId;
   private int disconnectIconId;

   /**
    * Sets every field except targetActivityClassName and actionsProvider, which keep Java's null
    * default.
    */
   public h() {
      super();
      this.actions = NotificationOptions.a;
      this.compactViewActionIndices = NotificationOptions.b;
      this.smallIconId = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_small_icon;
      this.stopLiveStreamIconId = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_stop_live_stream;
      this.pauseIconId = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_pause;
      this.playIconId = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_play;
      this.skipNextIconId = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_skip_next;
      this.skipPrevIconId = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_skip_prev;
      this.forwardIconId = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_forward;
      this.forward10IconId = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_forward10;
      this.forward30IconId = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_forward30;
      this.rewindIconId = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_rewind;
      this.rewind10IconId = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_rewind10;
      this.rewind30IconId = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_rewind30;
      this.disconnectIconId = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_disconnect;
      // Taking the name's millisecond unit, 10000L is a 10-second skip step.
      this.skipStepMs = 10000L;
   }

   /**
    * Can be called more than once; each call makes a new NotificationOptions from the fields'
    * current values.
    */
   public final NotificationOptions build() {
      IBinder binder;
      // If actionsProvider is not set, a null binder is passed on instead of calling its a().
      if (this.actionsProvider == null) {
         binder = null;
      } else {
         // a() runs again on every build(), so two builds can hold different binders if a()
         // returns different objects.
         binder = this.actionsProvider.a().asBinder();
      }

      // The arguments are positional and must keep the constructor's order. Swapping two int ids
      // still compiles but gives the wrong resources. The trailing dimen and string ids are fixed and
      // cannot be set through this builder.
      return new NotificationOptions(
         this.actions,
         this.compactViewActionIndices,
         this.skipStepMs,
         this.targetActivityClassName,
         this.smallIconId,
         this.stopLiveStreamIconId,
         this.pauseIconId,
         this.playIconId,
         this.skipNextIconId,
         this.skipPrevIconId,
         this.forwardIconId,
         this.forward10IconId,
         this.forward30IconId,
         this.rewindIconId,
         this.rewind10IconId,
         this.rewind30IconId,
         this.disconnectIconId,
         com.google.android.gms.cast.framework.R.dimen.cast_notification_image_size,
         com.google.android.gms.cast.framework.R.string.cast_casting_to_device,
         com.google.android.gms.cast.framework.R.string.cast_stop_live_stream,
         com.google.android.gms.cast.framework.R.string.cast_pause,
         com.google.android.gms.cast.framework.R.string.cast_play,
         com.google.android.gms.cast.framework.R.string.cast_skip_next,
         com.google.android.gms.cast.framework.R.string.cast_skip_prev,
         com.google.android.gms.cast.framework.R.string.cast_forward,
         com.google.android.gms.cast.framework.R.string.cast_forward_10,
         com.google.android.gms.cast.framework.R.string.cast_forward_30,
         com.google.android.gms.cast.framework.R.string.cast_rewind,
         com.google.android.gms.cast.framework.R.string.cast_rewind_10,
         com.google.android.gms.cast.framework.R.string.cast_rewind_30,
         com.google.android.gms.cast.framework.R.string.cast_disconnect,
         binder
      );
   }
}
