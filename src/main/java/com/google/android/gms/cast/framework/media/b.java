package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public class b {
	private final af a = new c(this);

	public final af a() {
		return a;
	}

	// By default the first image is returned, whatever the index.
	@Deprecated
	public WebImage a(MediaMetadata metadata, int index) {
		if ((metadata == null) || (!metadata.hasImages()))
			return null;
		return (WebImage) metadata.getImages().get(0);
	}

	public WebImage a(MediaMetadata metadata,
			ImageHints hints) {
		return a(metadata, hints.getType());
	}
}
