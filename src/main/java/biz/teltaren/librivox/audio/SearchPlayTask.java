/*
 * Turns a search query into playback. On a background thread it loads catalog results for the
 * query and takes the first match. On the main thread it either starts that book through the
 * service or shows a search-failed toast that names the query. A null id from findBook is the only
 * failure signal passed to playFoundBook.
 */
package biz.teltaren.librivox.audio;

import android.os.AsyncTask;
import android.widget.Toast;

import biz.teltaren.catalogbase.CatalogBook;
import biz.teltaren.catalogbase.CatalogViewType;
import biz.teltaren.librivox.R;
import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.RetailBook;

import java.util.List;

class SearchPlayTask extends AsyncTask<Void, Void, Integer> {
    SearchPlayTask(MediaSessionCallback parent, String query) {
        owner = parent;
        this.query = query;
    }

    /**
     * Find a book matching the given query
     * @param voids n/a
     * @return bookId
     */
    protected Integer findBook(Void... voids) {
        LibriVoxCatalog catalog = new LibriVoxCatalog(owner.context);
        // The query is set as the subtype of view type 8, and only the first page of results (page
        // 0) is loaded.
        CatalogViewType catalogViewType = new CatalogViewType(8);
        catalogViewType.setSubtype(query);

        List<CatalogBook> books = catalog.loadBooks(catalogViewType, 0);
        // A null list and an empty list are both treated as no match and reach the null return
        // below.
        if (books != null && !books.isEmpty()) {
            CatalogBook book = books.get(0);
            // Only the first result is used. If it is a retail book, it is refetched in full by
            // its source id and saved with saveToDb before its id is read.
            if (book instanceof RetailBook) {
                book = catalog.getRetailBook(book.getSourceId());
                ((RetailBook)book).saveToDb();
            }
            // Every result is cast to BaseBook to obtain the id that playBook expects.
            return ((BaseBook)book).getId();
        }

        return null;
    }

    /**
     * If a book was found, play it.  Otherwise show a toast that no matching book was found.
     */
    protected void playFoundBook(Integer bookId) {
        // A null id means no match was found, so the toast shows the query that failed.
        if (bookId != null) {
            owner.service.playBook(bookId);
        } else {
            Toast.makeText(owner.context, owner.context.getString(R.string.search_failed, query), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return findBook(voids);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        playFoundBook(integer);
    }

    final MediaSessionCallback owner;
    final String query;

}
