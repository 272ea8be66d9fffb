/*
 * Dialog button handler that finishes the book activity, leaving the dialog to close along with
 * it.
 */
package biz.teltaren.librivox;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {

	final BookActivity activity;

	FinishActivityListener(BookActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.finish();
	}

}
