/*
 * Fetches each given downloader's books from the catalog on a background thread and syncs them
 * through a single database connection, which is closed even if a fetch throws.
 */
package biz.teltaren.librivox.client;

import android.os.AsyncTask;

import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.BookDownloader;
import biz.teltaren.librivox.model.DbAdapter;

import java.util.List;

class BookSyncTask extends AsyncTask<BookDownloader, Void, Void> {
	final ServerResponse owner;

	BookSyncTask(ServerResponse p) {
		owner = p;
	}
	
	@Override
	protected Void doInBackground(BookDownloader... params) {
		LibriVoxCatalog catalog = new LibriVoxCatalog(owner.context);
		DbAdapter db = new DbAdapter(owner.context);
		db.open();
		try {
			for (BookDownloader bl : params) {
				List<BaseBook> books;
				books = catalog.getBooksForUserList(bl.getKey());
				// A null result skips syncBooks for that downloader only; the remaining
				// downloaders are still processed.
				if (books != null)
					bl.syncBooks(db, books);
			}
		} finally {
			db.close();
		}
		return null;
	}

}
