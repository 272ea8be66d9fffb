/*
 * Dialog button handler that cancels the dialog whose button was clicked, leaving the book
 * activity open.
 */
package biz.teltaren.librivox;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

	final BookActivity activity;

	CloseDialogListener(BookActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
