package com.google.android.gms.cast.framework.media;

import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class aj extends com.google.android.gms.internal.cast.a_2 implements
		ai {
	aj(IBinder binder) {
		super(binder, "com.google.android.gms.cast.framework.media.INotificationActionsProvider");
	}

	@Override
	public final List a() {
		Parcel reply = a(3, f());
		ArrayList actions = reply
				.createTypedArrayList(NotificationAction.CREATOR);
		reply.recycle();
		return actions;
	}

	@Override
	public final int[] b() {
		Parcel reply = a(4, f());
		int[] indices = reply.createIntArray();
		reply.recycle();
		return indices;
	}
}
