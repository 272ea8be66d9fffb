package com.google.android.gms.cast.framework.media;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Pending result built with a null looper. Both createFailedResult(Status) and b(Status) wrap the
 * status in a new ac.
 */
final class p extends BasePendingResult {
   p() {
      super(null);
   }

   @Override
   protected final Result createFailedResult(Status status) {
      return this.b(status);
   }

   protected final l b(Status status) {
      return new ac(this, status);
   }
}
