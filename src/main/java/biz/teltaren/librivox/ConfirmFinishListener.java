/*
 * Confirm-button handler for leaving the book screen: it cancels the book's downloads through the
 * activity, then finishes that activity.
 */
package biz.teltaren.librivox;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ConfirmFinishListener implements OnClickListener {

	final BookActivity activity;

	ConfirmFinishListener(BookActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.book.cancelDownloads(activity);
		activity.finish();
	}

}
