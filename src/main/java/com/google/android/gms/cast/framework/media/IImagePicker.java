/*
 * A binder interface with two WebImage overloads taking media metadata plus an int or ImageHints,
 * one int accessor and one IObjectWrapper accessor.
 */
package com.google.android.gms.cast.framework.media;

import android.os.IInterface;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public interface IImagePicker
		extends IInterface {
	WebImage a(MediaMetadata metadata,
			int index);

	WebImage a(MediaMetadata metadata,
			ImageHints hints);

	int a();

	com.google.android.gms.dynamic.IObjectWrapper b();
}
