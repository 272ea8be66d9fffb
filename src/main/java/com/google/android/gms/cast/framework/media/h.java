package com.google.android.gms.cast.framework.media;

import android.os.IBinder;

import java.util.List;

/**
 * Builder for NotificationOptions. Every field gets a default in the constructor, so a() works
 * even if nothing else is set.
 */
public final class h {
   private List b;
   private int[] d;
   private long r;
   private g c;
   private String a;
   private int e;
   private int f;
   private int g;
   private int h;
   private int i;
   private int j;
   private int k;
   private int l;
   private int m;
   private int n_2;
   private int o_2;
   private int p;
   private int q_2;

   public h() {
      super();
      this.b = NotificationOptions.a;
      this.d = NotificationOptions.b;
      this.e = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_small_icon;
      this.f = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_stop_live_stream;
      this.g = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_pause;
      this.h = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_play;
      this.i = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_skip_next;
      this.j = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_skip_prev;
      this.k = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_forward;
      this.l = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_forward10;
      this.m = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_forward30;
      this.n_2 = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_rewind;
      this.o_2 = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_rewind10;
      this.p = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_rewind30;
      this.q_2 = com.google.android.gms.cast.framework.R.drawable.cast_ic_notification_disconnect;
      // Default for the long value passed as NotificationOptions' third argument.
      this.r = 10000L;
   }

   public final NotificationOptions a() {
      IBinder binder;
      // If c is not set, a null binder is passed on instead of calling c.a().
      if (this.c == null) {
         binder = null;
      } else {
         binder = this.c.a().asBinder();
      }

      // The arguments are positional and must keep the constructor's order. Swapping two int ids
      // still compiles but gives the wrong resources. The trailing n and q ids are fixed and
      // cannot be set through this builder.
      return new NotificationOptions(
         this.b,
         this.d,
         this.r,
         this.a,
         this.e,
         this.f,
         this.g,
         this.h,
         this.i,
         this.j,
         this.k,
         this.l,
         this.m,
         this.n_2,
         this.o_2,
         this.p,
         this.q_2,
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
