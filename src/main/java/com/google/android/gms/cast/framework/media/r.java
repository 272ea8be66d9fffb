package com.google.android.gms.cast.framework.media;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

final class r implements l {
   private final JSONObject b;
   private final Status a;

   r(Status status, JSONObject customData) {
      super();
      this.a = status;
      this.b = customData;
   }

   @Override
   public final Status getStatus() {
      return this.a;
   }
}
