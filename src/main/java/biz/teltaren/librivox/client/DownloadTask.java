/*
 * Downloads queued chapters one at a time on a background thread. It resumes partial files with
 * HTTP range requests, tries a chapter's alternate URL after a network failure, and records each
 * finished file in the service's database. onPreExecute registers the cancel receiver, creates the
 * notification builder and may take a Wi-Fi lock; doInBackground drains service.downloadQueue
 * through resolveLocalFile, downloadFile and writeStream; onDownloadsFinished releases everything
 * and leaves a complete, retry or no notification. Failure details travel through the exception,
 * success and errorMessage fields, which each step sets and reportFailure reads. Progress flows
 * from writeStream through publishProgress to updateProgress, gated by progressReady.
 */
package biz.teltaren.librivox.client;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.FeatureInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import biz.teltaren.librivox.BookActivity;
import biz.teltaren.librivox.model.Chapter;
import biz.teltaren.librivox.model.ClientIdStore;
import biz.teltaren.librivox.model.RetailBook;
import biz.teltaren.librivox.ids.DrawableIds;
import biz.teltaren.librivox.ids.StringResources;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask extends AsyncTask<Void, Integer, Void> {
    /**
     * Owning service; its downloadQueue, database, downloadTask and downloadFailed fields are read
     * and changed here from both the worker and the UI thread.
     */
    final DownloadService service;
    /**
     * Created in onPreExecute and reused for every chapter and state, so texts set for one state
     * stay until overwritten; CoverImageTarget also sets its large icon.
     */
    NotificationCompat.Builder notificationBuilder;
    NotificationManagerCompat notificationManager;
    private WifiManager.WifiLock wifiLock;
    /**
     * Set by CancelReceiver; checked after every chunk in writeStream and after each chapter in
     * doInBackground.
     */
    boolean cancelled;
    /**
     * True at the start of each chapter, meaning the next progress update rebuilds the full
     * notification instead of only moving the bar.
     */
    private boolean notificationShown = true;
    /**
     * Handshake with the UI thread: writeStream publishes only while this is true and clears it,
     * and onProgressUpdate sets it again, so at most one progress update is pending.
     */
    private boolean progressReady = true;

    /**
     * Kept in a field because Picasso holds only a weak reference to a Target, which could
     * otherwise be collected before the cover arrives.
     */
    private final Target coverTarget = new CoverImageTarget(this);

    /**
     * Together with success and errorMessage, describes the last failure of the current chapter;
     * doInBackground resets all three before each chapter.
     */
    private Exception exception;
    // Set on failure: true if the device is at fault, false if the network is
    private Boolean success;
    private String errorMessage;

    private Chapter chapter;
    /**
     * Cover URL last handed to Picasso; a repeated URL skips reloading and starts the foreground
     * notification directly.
     */
    private String lastCoverUrl;
    /**
     * Copied in reportFailure so onDownloadsFinished can choose the device or network retry text.
     */
    private boolean failedOnDevice;

    private LocalBroadcastManager broadcastManager;
    private CancelReceiver cancelReceiver;

    DownloadTask(final DownloadService downloadService) {
        service = downloadService;
    }

    /**
     * Returns inFile once the stream was written, or null on any failure or cancel, leaving the
     * cause in the failure fields. localFileLength is the byte count already on disk and becomes
     * the resume offset.
     */
    private File downloadFile(URL url, File inFile, long localFileLength) {
        HttpURLConnection con = null;
        InputStream is = null;
        boolean success;
        File result = null;
        if (url != null) {
            con = openConnection(url, localFileLength);
        } else {
            // A missing URL counts as a network fault, which lets resolveLocalFile fall back to
            // the alternate URL.
            this.success = false;
            errorMessage = "No download URL for chapter " + chapter;
        }
        if (con != null) {
            long remoteExpectedFileLength;
            try {
                // For a range request the server reports only the remaining bytes, so writeStream
                // gets localFileLength plus this value as the full size; 400 bytes on disk and 600
                // remaining give 1000.
                remoteExpectedFileLength = con.getContentLength();
            } catch (Exception e) {
                this.exception = e;
                this.success = false;
                errorMessage = "DNS Lookup failed for url " + url;
                return null;
            }
            try {
                is = new BufferedInputStream(con.getInputStream());
                success = writeStream(is,
                        inFile, localFileLength, localFileLength + remoteExpectedFileLength);
            } catch (IOException e) {
                int response = 0;
                String responseMessage = "";
                try {
                    response = con.getResponseCode();
                    responseMessage = con.getResponseMessage();
                } catch (IOException f) {
                    responseMessage = f.getLocalizedMessage();
                }

                // 416 means the requested range cannot be served; deleting the local file makes a
                // following attempt start from byte 0.
                if (response == 416) {
                    Crashlytics.log(Log.INFO, "LV-DLService", "Deleting file after range error");
                    if (!inFile.delete()) {
                        Crashlytics.log(Log.WARN, "LV-DLService", "Unable to delete local file " + inFile.getAbsolutePath());
                    }
                }

                // 403 clears the book's authorization and tells listeners through the download
                // broadcast.
                if (response == 403) {
                    chapter.getBook().resetAuthorization();
                    service.sendBroadcast("biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION");
                }

                // Any HTTP or stream error here is a network fault (success false), so the
                // alternate URL may still be tried.
                exception = e;
                errorMessage = "Error " + response + " downloading " + chapter.getUrl() + ": " + responseMessage;
                this.success = false;
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException f) {
                        // A close failure is reported at once as a network fault but does not
                        // change the returned result.
                        reportFailure(f, "Could not close input stream for: " + inFile, false);
                    }
                }
            }
            if (success) {
                result = inFile;
            }
            // writeStream returns true when it stops early on cancel, so the partial file is
            // deleted here and null returned; resolveLocalFile then reports nothing because
            // cancelled is set.
            if (success && cancelled) {
                if (!inFile.delete()) {
                    Crashlytics.log(Log.WARN, "LV-DLService", "Unable to delete partial download " + inFile.getAbsolutePath());
                }
                return null;
            }
        }
        return result;
    }

    /**
     * Returns an unconnected instrumented connection, or null with the failure recorded. With
     * localFileLength 400 it asks for Range bytes=400-, that is from byte 400 to the end; 0
     * requests the whole file.
     */
    private HttpURLConnection openConnection(URL url, long localFileLength) {
        HttpURLConnection result;

        Crashlytics.log(Log.INFO, "LV-DLService", "Preparing to download " + url.toString());
        try {
            result = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        } catch (IOException e) {
            exception = e;
            success = false;
            errorMessage = "Could not open connection to " + url.toString();
            return null;
        }

        if (localFileLength > 0) {
            result.setRequestProperty("Range", "bytes=" + (localFileLength) + '-');
        }

        // Books with a DRM id get license and client headers from the stored retail book; if that
        // book cannot be loaded it is a device fault, so no alternate URL is tried.
        final String drmId = service.database.getDrmIdByLvid(chapter.getBookId());
        if (drmId != null) {
            final RetailBook retailBook = RetailBook.loadByKey(drmId, service.getApplicationContext());
            if (retailBook != null) {
                final int clientId = new ClientIdStore(service.getApplicationContext()).getClientId();

                result.setRequestProperty("License", retailBook.getMetadataXml());
                result.setRequestProperty("ClientID", String.valueOf(clientId));

                result.setRequestProperty("Accept", "*/*");
                result.setRequestProperty("Accept-Language", "en-us");
                result.setRequestProperty("Connection", "keep-alive");
                result.setRequestProperty("User-Agent", "OverDrive Media Console");

            } else {
                success = true;
                errorMessage = "Unable to load book for DRM id " + drmId;
                return null;
            }
        }
        return result;
    }

    /**
     * The content intent opens BookActivity with the cancel action for this book, using the book
     * id as request code so each book gets its own PendingIntent.
     */
    private void showDownloadNotification() {
        final Intent intent = new Intent(service.getApplicationContext(), BookActivity.class);
        intent.setAction("biz.teltaren.librivox.CANCEL_DOWNLOAD");
        intent.putExtra("lvid", chapter.getBookId());

        PendingIntent pendingIntent = PendingIntent.getActivity(
                service.getApplicationContext(),
                chapter.getBookId(),
                intent,
                0);
        notificationBuilder.setContentTitle(service.getString(StringResources.downloading) + ' ' + chapter.getBook().getTitle())
                .setContentText(chapter.getTitle())
                .setSmallIcon(DrawableIds.ic_dl)
                .setOngoing(true)
                .setNumber(service.downloadQueue.size()).setContentIntent(pendingIntent);
        // notification large icon size
        int coverDimension = service.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
        final String coverUrl = chapter.getBook().getSizedCoverUrl(coverDimension);
        // Only a new cover URL is loaded, and CoverImageTarget then starts the foreground service
        // from its callback; otherwise, or with no cover, the service goes foreground here at
        // once.
        if (coverUrl != null && !coverUrl.equals(lastCoverUrl)) {
            lastCoverUrl = coverUrl;
            Picasso.get()
                    .load(coverUrl)
                    .resize(coverDimension, coverDimension)
                    .centerCrop()
                    .into(coverTarget);
        } else {
            service.startForeground(11, notificationBuilder.build());
        }
    }

    /**
     * The first update of each chapter shows the full notification without a bar; later ones only
     * set the bar, so progress 36 draws 36 of 100.
     */
    private void updateProgress(int progress) {

        if (notificationShown) {
            showDownloadNotification();
            notificationShown = false;
        } else {
            notificationBuilder.setProgress(100, progress, false);
            notificationManager.notify(11, notificationBuilder.build());
        }
    }

    /**
     * Broadcasts the fault kind and sets service.downloadFailed, which stops further progress
     * updates and makes onDownloadsFinished show the retry notification.
     */
    private void reportFailure(Exception report, final String description, boolean failureIsDevice) {
        service.sendBroadcast(failureIsDevice ? "biz.teltaren.librivox.dl.DOWNLOAD_FAIL_DEVICE" : "biz.teltaren.librivox.dl.DOWNLOAD_FAIL_NETWORK");
        failedOnDevice = failureIsDevice;
        service.downloadFailed = true;
        LibriVoxCatalog.reportError(report, description, "download-fail");
    }

    /**
     * The retry notification opens BookActivity with the resume action for the failed chapter's
     * book.
     */
    private void showRetryNotification(boolean failureIsDevice) {
        final Intent intent = new Intent(service.getApplicationContext(), BookActivity.class);
        intent.setAction("biz.teltaren.librivox.RESUME_DOWNLOAD");
        intent.putExtra("lvid", chapter.getBookId());

        PendingIntent pendingIntent = PendingIntent.getActivity(
                service.getApplicationContext(),
                chapter.getBookId(),
                intent,
                0);

        notificationBuilder.setContentTitle(service.getString(failureIsDevice ? StringResources.download_fail_device : StringResources.download_fail_network))
                .setContentText(service.getString(StringResources.tap_to_retry))
                .setContentIntent(pendingIntent);
        showIdleNotification();
    }

    /**
     * Appends the stream to file and returns false on open, write or read failure. Open and write
     * failures count as device faults, read failures as network faults. A cancel breaks the loop
     * and still returns true.
     */
    private boolean writeStream(final InputStream is, final File file, long localFileLength, final long expectedLength) {
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            this.exception = e;
            this.errorMessage = "Could not open local file " + file;
            this.success = true;
            return false;
        }

        // Progress is published about every thirtieth of the expected length: with 3,000,000 bytes
        // expected, about every 100,000 bytes, and only if the UI thread has taken the previous
        // update.
        int updateBlockSize = (int) expectedLength / 30;
        int updateThreshold = 0;

        try {
            byte data[] = new byte[4096];
            int count;
            try {
                while ((count = is.read(data)) >= 1) {
                    try {
                        fos.write(data, 0, count);
                    } catch (IOException e) {
                        this.exception = e;
                        this.errorMessage = "Could not write file: " + file;
                        this.success = true;
                        return false;
                    }
                    localFileLength += count;
                    updateThreshold += count;
                    if (expectedLength > 0 && updateThreshold >= updateBlockSize) {
                        if (progressReady) {
                            progressReady = false;
                            // Percent of the whole file, including bytes already on disk:
                            // 1,000,000 resumed plus 100,000 read out of 3,000,000 gives 36.
                            final long progress = 100 * localFileLength / expectedLength;
                            publishProgress((int) progress);
                            // The counter resets only after a publish, so a skipped publish is
                            // retried on the next chunk.
                            updateThreshold = 0;
                        }
                    }

                    if (cancelled) {
                        break;
                    }
                }
            } catch (IOException | IllegalStateException e) {
                this.exception = e;
                this.errorMessage = "Could not download file: " + chapter.getUrl();
                this.success = false;
                return false;
            }

        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                this.exception = e;
                this.errorMessage = "Could not close output stream for: " + file;
                this.success = true;
            }
        }
        return true;
    }

    /**
     * The completion notification opens the book without a special action.
     */
    private void showCompleteNotification() {
        final Intent intent = new Intent(service.getApplicationContext(), BookActivity.class);
        intent.putExtra("lvid", chapter.getBookId());

        PendingIntent pendingIntent = PendingIntent.getActivity(
                service.getApplicationContext(),
                chapter.getBookId(),
                intent,
                0);


        notificationBuilder.setContentTitle(service.getString(StringResources.download_complete))
                .setContentText(service.getString(StringResources.download_complete))
                .setContentIntent(pendingIntent);
        showIdleNotification();
    }

    /**
     * Turns the current notification into a dismissable one without a progress bar; dismissing it
     * sends RESET_REQUEST to DownloadService.
     */
    private void showIdleNotification() {
        final Intent intent = new Intent(service.getApplicationContext(), DownloadService.class);
        intent.setAction("biz.teltaren.librivox.dl.RESET_REQUEST");
        PendingIntent deleteIntent = PendingIntent.getService(
                service.getApplicationContext(),
                0,
                intent,
                0);

        notificationBuilder.setSmallIcon(DrawableIds.ic_dl)
                .setOngoing(false)
                .setAutoCancel(true)
                .setProgress(0, 0, false)
                .setDeleteIntent(deleteIntent);
        notificationManager.notify(11, notificationBuilder.build());
    }

    /**
     * Returns the chapter's complete local file, or null after a failure or cancel.
     */
    private File resolveLocalFile() {

        File result = null;
        final File inFile = DownloadService.getLocalFile(chapter, service.getApplicationContext());

        if (inFile == null) {
            reportFailure(null, "Unable to get local file for chapter " + chapter, true);
            return null;
        }

        // An existing file is compared with the full remote size from a request without Range.
        // Equal means done, a smaller remote means a mismatch that is deleted and restarted, and a
        // larger remote resumes; 400 local and 1000 remote resume from byte 400.
        long localFileLength = 0;
        if (inFile.exists()) {
            localFileLength = inFile.length();
            int remoteLength;
            final HttpURLConnection con = openConnection(chapter.getUrl(), 0);
            if (con != null) {
                try {
                    remoteLength = con.getContentLength();
                } catch (IllegalArgumentException e) {
                    Crashlytics.log(Log.ERROR, "LV-DLService", "Unable to get content length");
                    Crashlytics.logException(e);
                    remoteLength = -1;
                } finally {
                    con.disconnect();
                }
            } else {
                // openConnection has already filled the failure fields.
                reportFailure(exception, errorMessage, success);
                return null;
            }

            if (remoteLength == localFileLength) {
                Crashlytics.log(Log.INFO, "LV-DLService", "File " + inFile.getAbsolutePath() + " already downloaded.  Not downloading.");
                return inFile;
            } else if (remoteLength < localFileLength) {
                Crashlytics.log(Log.INFO, "LV-DLService", "Local file " + inFile.getAbsolutePath() + " already downloaded, but doesn't match remote.  (" + localFileLength + "B vs. " + remoteLength + "B expected.)  Deleting.");
                localFileLength = 0;
                if (!inFile.delete()) {
                    reportFailure(null, "Unable to delete local file " + inFile.getAbsolutePath(), true);
                    return null;
                }
            } else {
                Crashlytics.log(Log.INFO, "LV-DLService", "File " + inFile.getAbsolutePath() + " partially downloaded.  Resuming.");
            }
        }


        result = downloadFile(chapter.getUrl(), inFile, localFileLength);
        // Only a network fault (success exactly false) tries the alternate URL; a device fault
        // (true) and null do not. It resumes from the current file length, since the first attempt
        // may have appended bytes.
        if (result == null && (Boolean.valueOf(false)).equals(success)) {
            URL altUrl;
            altUrl = chapter.getAltUrl();
            if (altUrl != null)
                result = downloadFile(altUrl, inFile, inFile.length());
        }
        // A cancel is not reported as a failure.
        if (result == null && !cancelled) {
            reportFailure(exception, errorMessage, success);
        }
        return result;
    }


    /**
     * Drains the queue in order. A chapter that fails or is cancelled is put back and the loop
     * stops; chapters still queued then get downloaded flag 0 and listeners are notified, and a
     * cancel empties the queue.
     */
    protected Void doInBackground(Void... args) {

        Chapter current;

        while (!service.downloadQueue.isEmpty()) {
            current = service.downloadQueue.remove();
            this.chapter = current;
            notificationShown = true;
            // Null means no failure has been recorded yet for this chapter.
            success = null;
            errorMessage = null;
            exception = null;
            // Chapters already reported as downloaded are dequeued without any request.
            boolean alreadyExists = chapter.invalidate().isDownloaded();

            if (!alreadyExists) {

                // Clearing progressReady before publishing 0 stops writeStream from publishing
                // until the UI thread has shown this chapter's notification and set it back.
                progressReady = false;
                publishProgress(0);


                final File localFile = resolveLocalFile();

                if (localFile == null) {
                    // The failed chapter goes back on the queue so the loop below marks it not
                    // downloaded.
                    service.downloadQueue.add(current);
                    break;
                } else {
                    // The downloaded flag and absolute path are stored before the broadcast so
                    // listeners read the new state.
                    service.database.updateChapterDownloaded(current.getBookId(), current.getChapterId(), 1);
                    service.database.updateChapterFilename(current.getBookId(), current.getChapterId(), localFile.getAbsolutePath());
                    service.sendBroadcast("biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION");

                    // A cancel that arrives after this chapter completed stops before the next
                    // one.
                    if (cancelled)
                        break;
                }
            }
        }

        if (!service.downloadQueue.isEmpty()) {
            for (Chapter ch : service.downloadQueue) {
                service.database.updateChapterDownloaded(ch.getBookId(), ch.getChapterId(), 0);
            }
            service.sendBroadcast("biz.teltaren.librivox.dl.DOWNLOAD_NOTIFICATION");
            if (cancelled)
                service.downloadQueue.clear();
        }

        return null;
    }

    /**
     * Runs on the UI thread after the worker returns.
     */
    protected void onPostExecute(Void result) {
        onDownloadsFinished(result);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the worker, so the builder, manager and receiver exist
        // before doInBackground or any progress update uses them.
        notificationManager = NotificationManagerCompat.from(service);
        notificationBuilder = new NotificationCompat.Builder(service, "biz.teltaren.librivox.notification_downloads");
        service.downloadFailed = false;

        broadcastManager = LocalBroadcastManager.getInstance(service);
        IntentFilter filter = new IntentFilter();
        filter.addAction("biz.teltaren.librivox.dl.CANCEL_REQUEST");
        cancelReceiver = new CancelReceiver(this);
        broadcastManager.registerReceiver(cancelReceiver, filter);

        // grab locks

        WifiManager manager = (WifiManager) service.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL, "biz.teltaren.librivox.WIFILOCK");
        // the Wi-Fi lock is only held on devices without telephony
        boolean hardwareIsAvailable = true;
        FeatureInfo[] features = service.getPackageManager().getSystemAvailableFeatures();

        if (features != null) {
            for (FeatureInfo feature : features) {
                if ("android.hardware.telephony".equals(feature.name))
                    hardwareIsAvailable = false;
            }
        }
        if (hardwareIsAvailable) {
            wifiLock.acquire();
        }
        super.onPreExecute();
    }

    /**
     * Clearing service.downloadTask first stops late cover callbacks from restarting the
     * foreground state; stopForeground(false) keeps the notification so it can be replaced by the
     * complete or retry one, or removed on cancel.
     */
    protected void onDownloadsFinished(Void aVoid) {
        service.downloadTask = null;
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
        service.stopForeground(false);
        if (cancelled) {
            notificationManager.cancel(11);
        } else if (!service.downloadFailed) {
            showCompleteNotification();
        } else {
            // Shown here on the UI thread, which also builds the progress notification.
            showRetryNotification(failedOnDevice);
        }
        broadcastManager.unregisterReceiver(cancelReceiver);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // After a failure, progress is ignored, but progressReady is still set so the worker can
        // keep publishing.
        if (!service.downloadFailed) {
            updateProgress(values[0]);
        }
        progressReady = true;
    }
}
