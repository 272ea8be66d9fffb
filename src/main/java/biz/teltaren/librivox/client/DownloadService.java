/*
 * Downloads chapters as a started service. Each start adds chapters to downloadQueue and marks
 * them with status 3 in the database. If no task is running, one DownloadTask is started to work
 * through the queue. Screens learn of each change through a local broadcast. The database is
 * opened in onCreate and closed in onDestroy.
 */
package biz.teltaren.librivox.client;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import biz.teltaren.librivox.model.Chapter;
import biz.teltaren.librivox.model.DbAdapter;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Downloads queued chapters with one DownloadTask at a time. Started with the extras "lvid" and
 * "chid" (0 for the whole book), or with the actions RESUME_DOWNLOAD (run the queue again after a
 * failure) and RESET_REQUEST (the finished notification was dismissed).
 */
public class DownloadService extends Service {
    DbAdapter database;
    /**
     * Filled here on the main thread and emptied by the task's worker thread.
     */
    final Queue<Chapter> downloadQueue = new ConcurrentLinkedQueue<>();
    boolean downloadFailed;
    /**
     * A new task is started only while this is null, so at most one runs at a time.
     */
    DownloadTask downloadTask;

    /**
     * Where a chapter's audio is stored: <chosen folder>/<lvid>/<chid>.mp3, the chosen folder
     * being the "download_location" setting or the app's external files folder. null when there is
     * no storage to write to.
     */
    public static File getLocalFile(Chapter chapter, Context context) {
        String location = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("download_location", null);
        // getExternalFilesDir returns null when shared storage is unavailable, and that case gives
        // null below.
        File root = (location == null ? context.getExternalFilesDir(null) : new File(location));
        if (root == null) {
            return null;
        }
        File folder = new File(root, String.valueOf(chapter.getBookId()));
        // The book folder is created on demand. A failure is logged and returns null.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            Crashlytics.log(Log.ERROR, "LV-DLService", "Unable to create folder " + folder);
            return null;
        }
        // For example, book 52, chapter 3 gives <root>/52/3.mp3.
        return new File(folder, chapter.getChapterId() + ".mp3");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        database = new DbAdapter(this);
        database.open();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as having no action and no extras.
        String action = (intent == null ? null : intent.getAction());
        if ("biz.teltaren.librivox.dl.RESET_REQUEST".equals(action)) {
            // The idle notification was swiped away. Chapters left from a failed run are already
            // back at status 0, so they are forgotten.
            if (downloadTask == null) {
                // Clears the queue and stops the service only when idle. While a task runs, the
                // request is ignored.
                downloadQueue.clear();
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        if ("biz.teltaren.librivox.dl.RESUME_DOWNLOAD".equals(action)) {
            // Marks every chapter still queued as downloading (3) again. The queue itself is kept
            // for the task started below.
            for (Chapter chapter : downloadQueue) {
                database.updateChapterDownloaded(chapter.getBookId(), chapter.getChapterId(), 3);
            }
        } else if (intent != null) {
            int lvid = intent.getIntExtra("lvid", 0);
            int chid = intent.getIntExtra("chid", 0);
            // chid 0 (the default) queues the whole book, chapters 1 to count. A book with no
            // chapters in the database queues nothing.
            if (chid != 0) {
                queue(new Chapter(lvid, chid, this));
            } else {
                int count = database.countChaptersForBook(lvid);
                for (int i = 1; i <= count; i++) {
                    queue(new Chapter(lvid, i, this));
                }
            }
        }
        // Sent on every start, even when nothing new was queued.
        sendBroadcast("biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION");
        // New chapters join the queue a running task is already working through.
        if (downloadTask == null && !downloadQueue.isEmpty()) {
            downloadTask = new DownloadTask(this);
            // Runs on the thread pool rather than AsyncTask's serial executor, so the download
            // does not wait behind other tasks.
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return START_NOT_STICKY;
    }

    /**
     * Queues a chapter that is neither on disk nor queued yet, marking it as downloading (3).
     */
    private void queue(Chapter chapter) {
        // Such a chapter is skipped without changing its status in the database.
        if (chapter.isDownloaded() || downloadQueue.contains(chapter)) {
            return;
        }
        database.updateChapterDownloaded(chapter.getBookId(), chapter.getChapterId(), 3);
        downloadQueue.add(chapter);
    }

    /**
     * Tells the app's screens, through the local broadcast manager, that download state changed.
     */
    void sendBroadcast(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
