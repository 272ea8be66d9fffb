package com.google.android.gms.cast.framework.media;

import android.os.Parcel;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.internal.cast.t;

public abstract class ag extends com.google.android.gms.internal.cast.s implements
		af {
	public ag() {
		super("com.google.android.gms.cast.framework.media.IImagePicker");
	}

	@Override
	protected final boolean a(int code, Parcel data,
			Parcel reply, int flags) {
		switch (code) {
		case 1:
			WebImage indexedImage = a(
					(MediaMetadata) t
							.a(data, MediaMetadata.CREATOR),
					data.readInt());
			reply.writeNoException();
			t.b(reply, indexedImage);
			break;
		case 2:
			com.google.android.gms.dynamic.IObjectWrapper wrapped = b();
			reply.writeNoException();
			t.a(reply, wrapped);
			break;
		case 3:
			int version = a();
			reply.writeNoException();
			reply.writeInt(version);
			break;
		case 4:
			WebImage hintedImage = a(
					(MediaMetadata) t
							.a(data, MediaMetadata.CREATOR),
					(ImageHints) t.a(data, ImageHints.CREATOR));

			reply.writeNoException();
			t.b(reply, hintedImage);
			break;
		default:
			return false;
		}
		return true;
	}
}
