package com.google.android.gms.cast.framework.media;

import java.util.Set;

/**
 * Repeating task on RemoteMediaClient's handler; e records whether it is started.
 */
final class s {
   private long c;
   private Runnable d;
   private boolean e;
   Set b;
   RemoteMediaClient a;

   public final void a() {
      // Removing first keeps only one delayed run pending when a() is called repeatedly.
      this.a.handler.removeCallbacks(this.d);
      this.e = true;
      this.a.handler.postDelayed(this.d, this.c);
   }

   public final void b() {
      this.a.handler.removeCallbacks(this.d);
      this.e = false;
   }

   public final boolean c() {
      return this.e;
   }
}
