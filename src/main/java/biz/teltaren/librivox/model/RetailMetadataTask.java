/*
 * Fetches retail metadata for one RetailBook through LibriVoxCatalog on a background thread, then,
 * on the UI thread, either starts that book's download or shows a network-failure toast and logs
 * the error.
 */
package biz.teltaren.librivox.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import biz.teltaren.librivox.LibriVoxApp;
import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.ids.StringResources;

class RetailMetadataTask extends AsyncTask<Void, Void, Integer> {
    /**
     * The book whose metadata is fetched and whose download starts on success.
     */
    final RetailBook book;

    RetailMetadataTask(RetailBook book) {
        super();
        this.book = book;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Context context = LibriVoxApp.getAppContext();
        final LibriVoxCatalog catalog = new LibriVoxCatalog(context);
        return catalog.fetchRetailMetadata(book);
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Only a result of zero counts as success; every other code takes the failure branch.
        if (0 == result) {
            book.startDownloadWithoutMetadataCheck();
        } else {
            Toast.makeText(LibriVoxApp.getAppContext(), StringResources.download_fail_network, Toast.LENGTH_SHORT).show();
            Crashlytics.log(Log.ERROR, "LibriVox", "Unable to load metadata from server.");
        }
    }
}
