package com.google.android.gms.cast.framework.media;

import org.json.JSONObject;

final class z extends q {
   private final JSONObject b;
   private final i d;

   z(i remoteMediaClient, com.google.android.gms.common.api.w client, JSONObject customData) {
      super(remoteMediaClient, client);
      this.d = remoteMediaClient;
      this.b = customData;
   }

   @Override
   protected final void a(com.google.android.gms.internal.cast.ac castClient) {
      // Forwards customData to channel c; it is null when called through i.d().
      this.d.e.c(this.a, this.b);
   }
}
