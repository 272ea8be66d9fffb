/*
 * Adds the book to download list 1 in the background through an adapter opened on its appContext,
 * then sends the star notification. When syncServer is false, it also likes and stars the book on
 * the catalog. refreshFromServer passes true, which skips those two calls.
 */
package biz.teltaren.librivox.model;

import android.os.AsyncTask;

import biz.teltaren.catalogbase.CatalogBook;
import biz.teltaren.librivox.client.LibriVoxCatalog;

class BookUpdateTask extends AsyncTask<Void, Void, Void> {

    final BaseBook book;
    /**
     * True when the task was started from refreshFromServer.
     */
    final boolean syncServer;

    BookUpdateTask(BaseBook book, boolean syncServer) {
        this.book = book;
        this.syncServer = syncServer;
    }

    @Override
    protected Void doInBackground(Void... params) {
        DbAdapter db = new DbAdapter(book.appContext);
        db.open();
        try {
            // The adapter is closed before the network calls below, so it is not held open during
            // them.
            BookDownloader.forList(book.appContext, db, 1)
                    .add(db, book);
        } finally {
            db.close();
        }

        CatalogBook.sendStarNotification();

        if (!syncServer) {
            LibriVoxCatalog catalog = new LibriVoxCatalog(book.appContext);
            catalog.likeBook(book);
            catalog.starBook(book);
        }
        return null;
    }

}
