package com.google.android.gms.cast.framework.media;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.internal.cast.t;

public final class ah extends com.google.android.gms.internal.cast.a_2 implements
		af {
	ah(IBinder binder) {
		super(binder, "com.google.android.gms.cast.framework.media.IImagePicker");
	}

	@Override
	public final int a() {
		Parcel reply = a(3, f());
		int version = reply.readInt();
		reply.recycle();
		return version;
	}

	@Override
	public final WebImage a(MediaMetadata metadata,
			int index) {
		Parcel data = f();
		t.a(data, metadata);
		data.writeInt(index);
		Parcel reply = a(1, data);
		WebImage image = (WebImage) t.a(reply, WebImage.CREATOR);

		reply.recycle();
		return image;
	}

	@Override
	public final WebImage a(MediaMetadata metadata,
			ImageHints hints) {
		Parcel data = f();
		t.a(data, metadata);
		t.a(data, hints);
		Parcel reply = a(4, data);
		WebImage image = (WebImage) t.a(reply, WebImage.CREATOR);

		reply.recycle();
		return image;
	}

	@Override
	public final com.google.android.gms.dynamic.IObjectWrapper b() {
		Parcel reply = a(2, f());
		com.google.android.gms.dynamic.IObjectWrapper wrapped = com.google.android.gms.dynamic.b.asInterface(reply.readStrongBinder());
		reply.recycle();
		return wrapped;
	}
}
