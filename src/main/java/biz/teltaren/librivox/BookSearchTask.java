/*
 * Runs one catalog query in the background and opens the first book it returns; if the query fails
 * or finds nothing, a toast names the query. doInBackground does the opening itself, so
 * onPostExecute only has to report failure.
 */
package biz.teltaren.librivox;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import java.util.List;

import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.RetailBook;
import biz.teltaren.librivox.ids.StringResources;

class BookSearchTask extends AsyncTask<Void, Void, Boolean> {

    final LibriVoxActivity activity;
    final CatalogViewType query;

    BookSearchTask(LibriVoxActivity activity, CatalogViewType query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        LibriVoxCatalog catalog = new LibriVoxCatalog(activity);
        // A new catalog object is built for each search, and only the first entry of the returned
        // list is ever used.
        List<? extends BaseBook> result = catalog.loadBooks(query, 0);

        // Null means the request failed and an empty list means no match. Both cases return false,
        // so both show the same search-failed toast, and only the log message tells them apart.
        if (result == null) {
            Crashlytics.log(Log.INFO, "LibriVox", "Error retrieving books for query: " + query);
            return false;
        } else if (result.isEmpty()) {
            Crashlytics.log(Log.INFO, "LibriVox", "No book found for query: " + query);
            return false;
        } else {
            BaseBook book = result.get(0);
            // RetailBook results are opened by retail id, all other books by their catalog id.
            if (book instanceof RetailBook) {
                activity.openBook(book.getRetailId(), true);
            } else {
                activity.openBook(book.getId(), true);

            }
            return true;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // success is unboxed here; doInBackground returns only true or false, never null.
        if (!success) {
            Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getString(StringResources.search_failed,
                            query), Toast.LENGTH_LONG).show();
        }
    }
}
