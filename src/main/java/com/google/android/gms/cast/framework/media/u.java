/*
 * Load request that keeps the media info, request data and load options given to it. When run, it
 * passes them with the request callback to RemoteMediaClient's channel load. The two-argument
 * super call leaves the request non-quiet, so listeners hear of it before it is sent.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.common.api.GoogleApiClient;

final class u extends q {
   private final MediaInfo b;
   private final MediaLoadOptions e;
   private final MediaLoadRequestData d;
   private final RemoteMediaClient f;

   u(RemoteMediaClient remoteMediaClient, GoogleApiClient client, MediaInfo mediaInfo, MediaLoadRequestData requestData,
         MediaLoadOptions loadOptions) {
      super(remoteMediaClient, client);
      this.f = remoteMediaClient;
      this.b = mediaInfo;
      this.d = requestData;
      this.e = loadOptions;
   }

   @Override
   protected final void a(com.google.android.gms.internal.cast.ac castClient) {
      // Passes q's callback a, the media info, the request data and the load options.
      this.f.channel.load(this.a, this.b, this.d, this.e);
   }
}
