package com.google.android.gms.cast.framework.media;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Pending result built with a null looper. Both a(Status) and b(Status) wrap the status in a new
 * ac.
 */
final class p extends BasePendingResult {
   p() {
      super((Looper) null);
   }

   @Override
   protected final com.google.android.gms.common.api.ah a(Status status) {
      return this.b(status);
   }

   protected final l b(Status status) {
      return new ac(this, status);
   }
}
