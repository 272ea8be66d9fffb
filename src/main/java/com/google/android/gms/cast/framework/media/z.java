package com.google.android.gms.cast.framework.media;

import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class z extends q {
   private final JSONObject b;
   private final RemoteMediaClient d;

   z(RemoteMediaClient remoteMediaClient, GoogleApiClient client, JSONObject customData) {
      super(remoteMediaClient, client);
      this.d = remoteMediaClient;
      this.b = customData;
   }

   @Override
   protected final void a(com.google.android.gms.internal.cast.ac castClient) {
      // Forwards customData to the channel's play; it is null when called through RemoteMediaClient.play().
      this.d.channel.play(this.a, this.b);
   }
}
