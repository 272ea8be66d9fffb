/*
 * Listens for star and download broadcasts on behalf of a BookActivity. It compares the book's
 * completed count before and after clearing the book's cache: a change restarts the activity with
 * its own intent, while no change only rebuilds the options menu. Broadcasts with other actions
 * are ignored, and a broadcast with no action throws.
 */
package biz.teltaren.librivox;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BookUpdateReceiver extends BroadcastReceiver {

	final BookActivity activity;

	BookUpdateReceiver(BookActivity a) {
		activity = a;
	}

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null) {
			StringBuilder b = new StringBuilder();
			b.append("Received broadcast intent without action ");
			b.append(intent);
			throw new IllegalStateException(b.toString());
		}
		switch (action) {
		case "biz.teltaren.librivox.STAR_NOTIFICATION":
		case "biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION":
			// The cache must be reset between the two reads, or the second read would return the
			// same cached count.
			int oldNumberCompleted = activity.book.getCompletedCount();
			activity.book.resetCompletedCache();
			int newNumberCompleted = activity.book.getCompletedCount();
			if (oldNumberCompleted != newNumberCompleted) {
				// Restart the activity so the screen reflects the new completion state.
				activity.finish();
				activity.startActivity(activity.getIntent());
			} else {
				activity.invalidateOptionsMenu();
			}
			break;
		}
	}

}
