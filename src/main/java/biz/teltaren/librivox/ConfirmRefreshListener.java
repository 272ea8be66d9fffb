/*
 * Dialog button handler that, when confirmed, clears the current book's listening state through
 * the activity's book.
 */
package biz.teltaren.librivox;

import android.content.DialogInterface;

class ConfirmRefreshListener implements DialogInterface.OnClickListener {

	final BookActivity activity;

	ConfirmRefreshListener(BookActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.book.clearListening();
	}

}
