/*
 * Dialog button handler that deletes the current book's downloaded files, passing the activity as
 * the Context. It then shows a short toast confirming that the files were deleted.
 */
package biz.teltaren.librivox;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import biz.teltaren.librivox.ids.StringResources;

class DeleteBookListener implements OnClickListener {
	
	final BookActivity activity;

	DeleteBookListener(BookActivity bookActivity) {
		activity = bookActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.book.deleteDownloadedFiles((Context) activity);

		Toast toast = Toast.makeText(activity, StringResources.deleted_text, Toast.LENGTH_SHORT);
		toast.show();
	}

}
