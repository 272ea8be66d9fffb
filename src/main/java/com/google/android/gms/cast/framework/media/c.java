/*
 * Adapter that exposes an ImagePicker through the ag binder stub. Both image a() overloads
 * delegate to onPickImage, b() wraps the picker itself in an ObjectWrapper, and the int a()
 * returns a fixed value.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

final class c extends ag {
	private final ImagePicker a;

	c(ImagePicker picker) {
		a = picker;
	}

	@Override
	public final int a() {
		return 12451009;
	}

	@Override
	public final WebImage a(MediaMetadata metadata,
			int index) {
		return a.onPickImage(metadata, index);
	}

	@Override
	public final WebImage a(MediaMetadata metadata,
			ImageHints hints) {
		return a.onPickImage(metadata, hints);
	}

	@Override
	public final com.google.android.gms.dynamic.IObjectWrapper b() {
		return com.google.android.gms.dynamic.ObjectWrapper.wrap(a);
	}
}
