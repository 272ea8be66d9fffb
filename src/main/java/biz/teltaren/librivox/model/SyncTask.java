/*
 * Posts the downloader's book list to the catalog off the main thread, using the given context to
 * build the catalog client.
 */
package biz.teltaren.librivox.model;

import android.content.Context;
import android.os.AsyncTask;

import biz.teltaren.librivox.client.LibriVoxCatalog;

class SyncTask extends AsyncTask<Void, Void, Void> {

    final BookDownloader downloader;
    final Context context;

    SyncTask(BookDownloader downloader, Context context) {
        this.downloader = downloader;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        new LibriVoxCatalog(context).postBookList(downloader);
        return null;
    }
}
