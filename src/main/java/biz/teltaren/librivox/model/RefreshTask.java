/*
 * Undoes BookUpdateTask in the background: removes the book from download list 1 through its own
 * adapter and sends the star notification. It then unstars the book on the catalog.
 */
package biz.teltaren.librivox.model;

import android.os.AsyncTask;

import biz.teltaren.catalogbase.CatalogBook;
import biz.teltaren.librivox.client.LibriVoxCatalog;

class RefreshTask extends AsyncTask<Void, Void, Void> {

    final BaseBook book;

    RefreshTask(BaseBook book) {
        this.book = book;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        DbAdapter db = new DbAdapter(book.appContext);
        db.open();
        try {
            BookDownloader.forList(book.appContext, db, 1)
                    .remove(db, book);
        } finally {
            db.close();
        }

        CatalogBook.sendStarNotification();

        new LibriVoxCatalog(book.appContext).unstarBook(book);
        return null;
    }

}
