/*
 * Broadcast receiver that opens the activity named by the intent's targetActivity extra. If
 * a.castMediaOptions.e() is true, it builds a direct PendingIntent with the clear-top and
 * single-top flags. Otherwise it uses a TaskStackBuilder that first adds the target's parent
 * stack. Either PendingIntent is then sent with a FLAG_ACTIVITY_NEW_TASK fill-in intent, and a
 * cancelled PendingIntent is only logged.
 */
package com.google.android.gms.cast.framework.media;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

final class am extends BroadcastReceiver {
	private final MediaNotificationService a;

	am(MediaNotificationService service) {
		a = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		ComponentName targetActivity = (ComponentName) intent
				.getParcelableExtra("targetActivity");
		Intent activityIntent = new Intent();
		activityIntent.setComponent(targetActivity);
		PendingIntent pendingIntent;
		if (a.castMediaOptions.e()) {
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			pendingIntent = PendingIntent.getActivity(context, 1,
					activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			// The stack builder is created from the service a, not from the receiver's context.
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(a);
			stackBuilder.addParentStack(targetActivity);
			stackBuilder.addNextIntent(activityIntent);
			pendingIntent = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		try {
			pendingIntent.send(
					context,
					1,
					new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

			return;
		} catch (PendingIntent.CanceledException e) {
			MediaNotificationService.a.a(e,
					"Sending PendingIntent failed");
		}
	}
}
