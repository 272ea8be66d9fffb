/*
 * A binder interface declaring a raw List accessor and an int array accessor.
 */
package com.google.android.gms.cast.framework.media;

import android.os.IInterface;

import java.util.List;

public interface INotificationActionsProvider
		extends IInterface {
	List a();

	int[] b();
}
