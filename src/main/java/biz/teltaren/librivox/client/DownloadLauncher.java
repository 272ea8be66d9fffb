/*
 * Starts the download service either for a whole book or for one chapter, passing the ids as lvid
 * and chid intent extras. A failed service start is logged to Crashlytics and not reported to the
 * caller.
 */
package biz.teltaren.librivox.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import biz.teltaren.librivox.model.Chapter;

import com.crashlytics.android.Crashlytics;

public class DownloadLauncher {
    private final Context context;

    public DownloadLauncher(Context context) {
        this.context = context;
    }

    public void startDownloadService(int lvid) {
        Intent downloadServiceIntent = new Intent(context,
                DownloadService.class);
        downloadServiceIntent.putExtra("lvid", lvid);
        // A chapter id of 0 is what this launcher sends for a whole-book request, while
        // startChapterDownload passes the caller's id.
        downloadServiceIntent.putExtra("chid", 0);
        ComponentName cn = context.startService(downloadServiceIntent);
        if (cn == null)
            Crashlytics
                    .log(Log.ERROR, "LibriVox File Manager", "Unable to start download service");
    }

    public void startChapterDownload(int lvid, int chid) {
        Chapter ch = new Chapter(lvid, chid, context);

        // A chapter already on disk starts no service; only the local download notification
        // broadcast is sent.
        if (ch.isDownloaded()) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(
                    "biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION"));
        } else {
            // The status is written before the service is started, so it is already set when the
            // service receives the intent.
            ch.setDownloadStatus(3);
            Intent downloadServiceIntent = new Intent(context,
                    DownloadService.class);
            downloadServiceIntent.putExtra("lvid", lvid);
            downloadServiceIntent.putExtra("chid", chid);
            ComponentName cn = context.startService(downloadServiceIntent);
            if (cn == null)
                Crashlytics
                        .log(Log.ERROR, "LibriVox File Manager", "Unable to start download service");
        }
    }

}
