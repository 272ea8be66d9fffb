/*
 * Client-side proxy for INotificationActionsProvider: a() sends transaction 3 and reads a typed
 * NotificationAction list, b() sends transaction 4 and reads an int array.
 */
package com.google.android.gms.cast.framework.media;

import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class aj extends com.google.android.gms.internal.cast.BaseProxy implements
		INotificationActionsProvider {
	aj(IBinder binder) {
		super(binder, "com.google.android.gms.cast.framework.media.INotificationActionsProvider");
	}

	@Override
	public final List a() {
		Parcel reply = transactAndReadException(3, obtainAndWriteInterfaceToken());
		ArrayList actions = reply
				.createTypedArrayList(NotificationAction.CREATOR);
		reply.recycle();
		return actions;
	}

	@Override
	public final int[] b() {
		Parcel reply = transactAndReadException(4, obtainAndWriteInterfaceToken());
		// createIntArray returns null when the remote side wrote a null array.
		int[] indices = reply.createIntArray();
		reply.recycle();
		return indices;
	}
}
