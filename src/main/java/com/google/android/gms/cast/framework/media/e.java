/*
 * Holds an image's URI, or null when no WebImage is given, and a Bitmap that ao sets later.
 */
package com.google.android.gms.cast.framework.media;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.common.images.WebImage;

final class e {
	public Bitmap b;
	public final Uri a;

	public e(WebImage image) {
		Uri uri;
		if (image == null)
			uri = null;
		else
			uri = image.getUrl();
		a = uri;
	}
}
