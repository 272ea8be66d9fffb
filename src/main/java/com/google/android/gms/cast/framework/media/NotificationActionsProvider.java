/*
 * An abstract class holding one INotificationActionsProvider reference, returned by its final
 * accessor.
 */
package com.google.android.gms.cast.framework.media;

public abstract class NotificationActionsProvider {
	private INotificationActionsProvider a;

	public final INotificationActionsProvider a() {
		return a;
	}
}
