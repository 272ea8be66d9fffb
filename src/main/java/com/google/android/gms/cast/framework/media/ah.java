/*
 * Client-side proxy for IImagePicker. Each method writes the interface token and its arguments
 * into a Parcel and sends the transaction code the ag stub dispatches on: 1 for index, 2 for
 * wrapper, 3 for int, 4 for hints. transactAndReadException returns the reply parcel, and each
 * method recycles it after reading.
 */
package com.google.android.gms.cast.framework.media;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.internal.cast.BaseProxy;
import com.google.android.gms.internal.cast.Codecs;

public final class ah extends BaseProxy implements
		IImagePicker {
	ah(IBinder binder) {
		super(binder, "com.google.android.gms.cast.framework.media.IImagePicker");
	}

	@Override
	public final int a() {
		Parcel reply = transactAndReadException(3, obtainAndWriteInterfaceToken());
		int version = reply.readInt();
		reply.recycle();
		return version;
	}

	@Override
	public final WebImage a(MediaMetadata metadata,
			int index) {
		Parcel data = obtainAndWriteInterfaceToken();
		// Arguments must be written in the order the stub reads them, metadata first and then the
		// index; swapping them would misread both.
		Codecs.writeParcelable(data, metadata);
		data.writeInt(index);
		Parcel reply = transactAndReadException(1, data);
		// The reply is recycled only after the WebImage has been built from it, since reading a
		// recycled parcel is invalid.
		WebImage image = (WebImage) Codecs.createParcelable(reply, WebImage.CREATOR);

		reply.recycle();
		return image;
	}

	@Override
	public final WebImage a(MediaMetadata metadata,
			ImageHints hints) {
		Parcel data = obtainAndWriteInterfaceToken();
		Codecs.writeParcelable(data, metadata);
		Codecs.writeParcelable(data, hints);
		Parcel reply = transactAndReadException(4, data);
		WebImage image = (WebImage) Codecs.createParcelable(reply, WebImage.CREATOR);

		reply.recycle();
		return image;
	}

	@Override
	public final com.google.android.gms.dynamic.IObjectWrapper b() {
		Parcel reply = transactAndReadException(2, obtainAndWriteInterfaceToken());
		com.google.android.gms.dynamic.IObjectWrapper wrapped = com.google.android.gms.dynamic.b
				.asInterface(reply.readStrongBinder());
		reply.recycle();
		return wrapped;
	}
}
