/*
 * Callback for NewListDialog: it stores the book in the new list through an opened DbAdapter,
 * closes the adapter, then runs the follow-up.
 */
package biz.teltaren.librivox;

import biz.teltaren.catalogbase.AppContextHolder;
import biz.teltaren.catalogbase.BookListItem;
import biz.teltaren.catalogbase.ItemCallback;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.BookDownloader;
import biz.teltaren.librivox.model.DbAdapter;

/**
 * Puts the book into the list just made in the new-list dialog, then runs the follow-up.
 */
class AddItemThenRun implements ItemCallback {
    final BaseBook book;
    final Runnable then;

    AddItemThenRun(BaseBook book, Runnable then) {
        this.book = book;
        this.then = then;
    }

    @Override
    public void accept(BookListItem list) {
        DbAdapter dbAdapter = new DbAdapter(AppContextHolder.getContext());
        dbAdapter.open();
        // The cast holds only for lists from the app's createDownloader. The adapter is closed
        // even if adding throws, and in that case the follow-up is skipped.
        try {
            ((BookDownloader) list).addBook(dbAdapter, book);
        } finally {
            dbAdapter.close();
        }
        then.run();
    }
}
