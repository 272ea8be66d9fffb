/*
 * Chooses an image from media metadata; the hints overload passes hints.getType() on as the index,
 * so overriding the index overload changes both paths.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public class ImagePicker {
	private final IImagePicker a = new c(this);

	public final IImagePicker a() {
		return a;
	}

	// By default the first image is returned, whatever the index.
	@Deprecated
	public WebImage onPickImage(MediaMetadata metadata, int index) {
		// Null metadata or metadata without images give null, not an exception.
		if ((metadata == null) || (!metadata.hasImages()))
			return null;
		return (WebImage) metadata.getImages().get(0);
	}

	public WebImage onPickImage(MediaMetadata metadata,
			ImageHints hints) {
		return onPickImage(metadata, hints.getType());
	}
}
