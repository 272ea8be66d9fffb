package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaStatus;

import java.util.List;

/**
 * Type of RemoteMediaClient's field parseAdsInfoCallback; both methods take a MediaStatus.
 */
public interface m {
   boolean a(MediaStatus status);

   List b(MediaStatus status);
}
