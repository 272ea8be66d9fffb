/*
 * Pause request that holds optional customData. When run under RemoteMediaClient's lock, it calls
 * the channel's pause with the request callback. Listeners are notified first, since it uses the
 * non-quiet constructor.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class x extends q {
   private final JSONObject b;
   private final RemoteMediaClient d;

   x(RemoteMediaClient remoteMediaClient, GoogleApiClient client, JSONObject customData) {
      super(remoteMediaClient, client);
      this.d = remoteMediaClient;
      this.b = customData;
   }

   @Override
   protected final void a(com.google.android.gms.internal.cast.ac castClient) {
      // customData is null when called through RemoteMediaClient.pause().
      this.d.channel.pause(this.a, this.b);
   }
}
