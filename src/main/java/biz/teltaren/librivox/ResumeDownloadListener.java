/*
 * Dialog button handler that asks the download service to resume, by starting DownloadService with
 * the resume action on the application context. If startService returns null, no matching service
 * could be started; that failure is logged to Crashlytics and nothing else happens.
 */
package biz.teltaren.librivox;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import biz.teltaren.librivox.client.DownloadService;

class ResumeDownloadListener implements DialogInterface.OnClickListener {

	final BookActivity activity;

	ResumeDownloadListener(BookActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final Intent intent = new Intent(activity.getApplicationContext(), DownloadService.class);
		intent.setAction("biz.teltaren.librivox.dl.RESUME_DOWNLOAD");
		final ComponentName name = activity.getApplicationContext().startService(intent);
		if (name == null)
			Crashlytics.log(Log.ERROR, "LibriVox", "Unable to start download service");
	}
}
