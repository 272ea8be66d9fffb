/*
 * Queue-update request carrying only customData. It calls queueUpdate with the fixed values 0,
 * -1L, null, -1, null; only the fifth argument differs from w's.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class v extends q {
   private final JSONObject b;
   private final RemoteMediaClient d;

   v(RemoteMediaClient remoteMediaClient, GoogleApiClient client, JSONObject customData) {
      super(remoteMediaClient, client);
      this.d = remoteMediaClient;
      this.b = customData;
   }

   @Override
   protected final void a(com.google.android.gms.internal.cast.ac castClient) {
      this.d.channel.queueUpdate(this.a, 0, -1L, null, -1, null, this.b);
   }
}
