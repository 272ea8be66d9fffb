/*
 * Checks a book against the catalog off the main thread. Then, on the main thread, it dismisses
 * the book's progressDialog and acts on book.downloadPurpose: PURPOSE_DOWNLOAD shows the Wi-Fi
 * download prompt and PURPOSE_OPEN opens the book. A failed check still goes ahead when local
 * chapter rows exist; otherwise showLoadError runs. The activity passed to execute is kept for
 * that second step.
 */
package biz.teltaren.librivox.model;

import android.app.ActivityOptions;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import biz.teltaren.librivox.client.LibriVoxCatalog;

import com.crashlytics.android.Crashlytics;

class DownloadStartTask extends AsyncTask<AppCompatActivity, Void, Integer> {

    final BaseBook book;

    private AppCompatActivity activity;

    private boolean openListen = false;
    private ActivityOptions activityOptions;

    DownloadStartTask(BaseBook book, boolean openListen, ActivityOptions options) {
        this.book = book;

        this.openListen = openListen;
        activityOptions = options;
    }

    public static final int PURPOSE_OPEN = 1;
    public static final int PURPOSE_DOWNLOAD = 0;

    @Override
    protected Integer doInBackground(AppCompatActivity... params) {

        // Captured here for onPostExecute, which runs afterwards on the main thread.
        activity = params[0];
        LibriVoxCatalog catalog = new LibriVoxCatalog(activity);
        return book.checkOnServer(catalog);
    }

    @Override
    protected void onPostExecute(Integer result) {
        // An exception from cancelling the dialog is logged and does not stop the open.
        try {
            book.progressDialog.cancel();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // checkOnServer returns 0 or -1, so any non-zero result means the check failed.
        if (result == 0) {
            openAfterDownload();
        } else {
            DbAdapter db = new DbAdapter(activity);
            db.open();
            try {
                if (db.countChaptersForBook(book.getId()) > 0) {
                    openAfterDownload();
                } else {
                    book.showLoadError(activity);
                }
            } finally {
                db.close();
            }
        }
    }

    /**
     * Any value other than the two PURPOSE constants throws.
     */
    private void openAfterDownload() {
        switch (book.downloadPurpose) {
            case PURPOSE_DOWNLOAD:
                book.promptWifiDownload(activity);
                return;
            case PURPOSE_OPEN:
                book.openBook(activity, openListen, activityOptions);
                return;
        }
        throw new UnsupportedOperationException("Unknown download purpose: "
                + book.downloadPurpose);
    }

}
