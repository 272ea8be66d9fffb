/*
 * Loads one batch of books off the main thread and merges it into the adapter. onPreExecute shows
 * the spinner only on the first load, hides the reload button and empty text, and records this
 * task as adapter.loader. The background step asks dataSource for the page at the given index.
 * showResults then appends the books, or shows an empty or server-error message, and tells
 * clickHandler the fetch was handled.
 */
package biz.teltaren.catalogbase;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("StaticFieldLeak")
class LoadBooksTask extends AsyncTask<Integer, Void, List<CatalogBook>> {
    final BookAdapter adapter;


    LoadBooksTask(BookAdapter adapter) {
        this.adapter = adapter;
    }

    protected List<CatalogBook> fetchBooks(Integer... pageIndexes) {
        return adapter.dataSource.loadBooks(adapter.catalog, pageIndexes[0]);
    }

    protected void showResults(List<CatalogBook> books) {
        // Clears the adapter's reference to this task before anything else, so a finished load no
        // longer counts as in progress.
        adapter.loader = null;
        if (isCancelled()) return;

        TextView tv = (TextView) adapter.container.findViewById(android.R.id.empty);
        adapter.hideLoading();
        if (books != null) {
            if (books.isEmpty()) {
                // The "no results" text appears only when nothing is listed yet. An empty later
                // page just marks the end.
                if (adapter.books == null || adapter.books.isEmpty()) {
                    tv.setText(StringResources.no_results);
                    tv.setVisibility(View.VISIBLE);
                }
                adapter.endReached = true;
            } else {
                // Advances by 40 after each non-empty batch, whatever its real size, so the next
                // fetch asks for the following index.
                adapter.pageIndex = adapter.pageIndex + 40;
                if (adapter.books == null) {
                    adapter.books = new ArrayList<>(books);
                } else {
                    adapter.books.addAll(books);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            Crashlytics.log(6, "BDCatalog", "BookAdapter unable to retrieve books from server.");
            // A null result also stops paging. The reload button is shown only when the list is
            // still empty.
            adapter.endReached = true;
            if (adapter.books == null || adapter.books.isEmpty()) {
                tv.setText(StringResources.server_error);
                tv.setVisibility(View.VISIBLE);
                ((Button) adapter.container.findViewById(ResourceIds.reload_button)).setVisibility(View.VISIBLE);
            } else {
                Crashlytics.log(6, "BDCatalog", "Unable to load books");
            }
            adapter.notifyDataSetChanged();
        }
        // Runs after every handled result, whether it succeeded, came back empty or failed.
        if (adapter.clickHandler != null) {
            adapter.clickHandler.onAdapterAttached(adapter);
        }
    }

    @Override
    protected List<CatalogBook> doInBackground(Integer... pageIndexes) {
        return fetchBooks(pageIndexes);
    }

    @Override
    protected void onPostExecute(List<CatalogBook> catalogBooks) {
        showResults(catalogBooks);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // A null book list means this is the first load, so only then does the full loading
        // indicator appear.
        if (adapter.books == null) {
            adapter.showLoading();
        }
        ((Button) adapter.container.findViewById(ResourceIds.reload_button)).setVisibility(View.GONE);
        ((TextView) adapter.container.findViewById(android.R.id.empty)).setVisibility(View.GONE);
        adapter.loader = this;
    }
}
