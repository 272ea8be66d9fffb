/*
 * Server-side binder stub for IImagePicker. dispatchTransaction reads the transaction code,
 * unmarshals that code's arguments, calls the matching abstract method and writes the reply. Codes
 * 1 and 4 read MediaMetadata plus either an int index or ImageHints and return a WebImage, code 2
 * returns a wrapped object as a binder, and code 3 returns an int. Unknown codes return false,
 * marking the transaction as not handled.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Parcel;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.internal.cast.BaseStub;
import com.google.android.gms.internal.cast.Codecs;

public abstract class ag extends BaseStub implements
		IImagePicker {
	public ag() {
		super("com.google.android.gms.cast.framework.media.IImagePicker");
	}

	@Override
	protected final boolean dispatchTransaction(int code, Parcel data,
			Parcel reply, int flags) {
		switch (code) {
		case 1:
			WebImage indexedImage = a(
					(MediaMetadata) Codecs
							.createParcelable(data, MediaMetadata.CREATOR),
					data.readInt());
			// The no-exception header is written before the payload because the proxy side reads
			// that header first.
			reply.writeNoException();
			Codecs.writeParcelableAsReturnValue(reply, indexedImage);
			break;
		case 2:
			com.google.android.gms.dynamic.IObjectWrapper wrapped = b();
			reply.writeNoException();
			Codecs.writeStrongBinder(reply, wrapped);
			break;
		case 3:
			int version = a();
			reply.writeNoException();
			reply.writeInt(version);
			break;
		case 4:
			WebImage hintedImage = a(
					(MediaMetadata) Codecs
							.createParcelable(data, MediaMetadata.CREATOR),
					(ImageHints) Codecs.createParcelable(data, ImageHints.CREATOR));

			reply.writeNoException();
			Codecs.writeParcelableAsReturnValue(reply, hintedImage);
			break;
		default:
			return false;
		}
		return true;
	}
}
