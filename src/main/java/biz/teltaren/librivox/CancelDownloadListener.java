/*
 * Cancels a book's download from a dialog button. It broadcasts a cancel request, clears the
 * book's stored progress and then broadcasts a download notification. Sending the notification
 * last means listeners see the cleared progress. A short toast confirms the cancellation.
 */
package biz.teltaren.librivox;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import biz.teltaren.librivox.ids.StringResources;

class CancelDownloadListener implements DialogInterface.OnClickListener {

	final BookActivity activity;

	CancelDownloadListener(BookActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		Intent intent = new Intent("biz.teltaren.librivox.dl.CANCEL_REQUEST");
		activity.broadcastManager.sendBroadcast(intent);

		activity.book.clearDownloadProgress();
		intent = new Intent("biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION");
		activity.broadcastManager.sendBroadcast(intent);

		Toast toast = Toast.makeText(activity, StringResources.download_cancelled,
				Toast.LENGTH_SHORT);
		toast.show();
	}

}
