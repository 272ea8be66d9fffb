package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

final class u extends q {
   private final MediaInfo b;
   private final com.google.android.gms.cast.l e;
   private final com.google.android.gms.cast.y d;
   private final RemoteMediaClient f;

   u(RemoteMediaClient remoteMediaClient, com.google.android.gms.common.api.w client, MediaInfo mediaInfo, com.google.android.gms.cast.y options, com.google.android.gms.cast.l resultCallback) {
      super(remoteMediaClient, client);
      this.f = remoteMediaClient;
      this.b = mediaInfo;
      this.d = options;
      this.e = resultCallback;
   }

   @Override
   protected final void a(com.google.android.gms.internal.cast.ac castClient) {
      // Passes q's callback a, the media info, the options and the result callback.
      this.f.e.a(this.a, this.b, this.d, this.e);
   }
}
