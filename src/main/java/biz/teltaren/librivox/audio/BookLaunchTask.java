/*
 * Checks on a background thread that a book id is known to the LibriVox catalog, then on the main
 * thread either sets that book on the audio service or reports failure. doInBackground returns the
 * id or -1, and onPostExecute hands that value to launchBook, which branches on whether it is
 * positive.
 */
package biz.teltaren.librivox.audio;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import biz.teltaren.librivox.R;
import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.model.DbBook;

import com.crashlytics.android.Crashlytics;

class BookLaunchTask extends AsyncTask<Integer, Void, Integer> {
    BookLaunchTask(LocalAudioService localAudioService) {
        this.service = localAudioService;
    }

    /**
     * Check if bookId suggests a book is genuine
     * @param bookIds array with one book id
     * @return bookIds[0] if genuine or -1 otherwise
     */
    protected Integer checkBookExists(Integer... bookIds) {
        LibriVoxCatalog libriVoxCatalog = new LibriVoxCatalog(service.getApplicationContext());
        int status = libriVoxCatalog.getBookDetails(bookIds[0]);
        // Any status above zero counts as found; a status of zero or below yields -1.
        return status > 0 ? bookIds[0] : -1;
    }

    /**
     * Launch book player for given book
     */
    protected void launchBook(Integer bookId) {
        // Only positive ids are launched, so -1, and also any id of zero or below, fall through to
        // the log-and-toast branch.
        if (bookId > 0) {
            DbBook book = new DbBook(bookId, service.getApplicationContext(), service.database);
            service.setBook(book);
        } else {
            Crashlytics.log(Log.ERROR, "LibriVox-AudioService", "Unable to retrieve book from server for launch from intent");
            Context context = service.getApplicationContext();
            // The toast is shown here because launchBook runs from onPostExecute on the main
            // thread, not from doInBackground.
            Toast.makeText(context, R.string.load_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Integer doInBackground(Integer... bookId) {
        return checkBookExists(bookId);
    }

    @Override
    protected void onPostExecute(Integer bookId) {
        launchBook(bookId);
    }

    final LocalAudioService service;

}
