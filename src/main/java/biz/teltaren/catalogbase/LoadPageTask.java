/*
 * Loads one page of books for a list host in the background and shows it, reading and updating the
 * SearchState it is given. onPreExecute copies the query, offset and hasMore flag from the state,
 * fetchPage asks the host's data source for books of the host's view type, and showResults
 * replaces or extends the host's results, keeps the paging and error flags, and starts one queued
 * reload if a new query arrived in the meantime.
 */
package biz.teltaren.catalogbase;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

class LoadPageTask extends AsyncTask<Void, Void, List<BookListItem>> {

    private String query;
    private int offset;
    private boolean append;
    private View footer;
    final SearchState state;

    LoadPageTask(SearchState state) {
        this.state = state;
    }

    @Override
    protected List<BookListItem> doInBackground(Void... params) {
            return fetchPage();
    }
    protected List<BookListItem> fetchPage(Void... params) {
        List<BookListItem> newResults = null;
        // Only view types 5, 4 and 12 lead to a data source call and any other type throws; a null
        // list returned here is treated as an error by showResults.
        switch (state.host.viewType.getType()) {
            case 5:
                newResults = state.host.dataSource.searchBooks(query, offset);
                break;
            case 4:
                newResults = state.host.dataSource.loadSimilarBooks(query, offset);
                break;
            case 12:
                newResults = state.host.dataSource.loadSameAuthorBooks(query, offset);
                break;
            default:
                throw new UnsupportedOperationException("Unsupported type " + state.host.viewType);
        }
        return newResults;
    }
    @Override
    protected void onPreExecute() {
        state.loading = true;
        // Query and offset are copied on the UI thread before the fetch, so a setQuery call during
        // the fetch doesn't change what this task asks for.
        query = state.query;
        offset = state.offset;
        append = state.hasMore;
        // hasMore is true after filterAndReload, so that case restarts the list at offset 0 under
        // the progress bar; loadMore clears hasMore first and gets a loading footer row instead.
        if (append) {
            state.host.rootView.findViewById(ResourceIds.progress_bar).setVisibility(View.VISIBLE);
            offset = 0;
        }else{
            footer = LayoutInflater.from(state.host.getActivity())
                    .inflate(LayoutIds.tail_row, state.host.listView, false);
            state.host.listView.addFooterView(footer);
        }
        state.host.rootView.findViewById(ResourceIds.error_text).setVisibility(View.GONE);
    }
    @Override
    protected void onPostExecute(List<BookListItem> results) {
        showResults(results);
    }

    protected void showResults(List<BookListItem> results) {
        state.host.rootView.findViewById(ResourceIds.progress_bar).setVisibility(View.GONE);
        if (footer != null) {
            state.host.listView.removeFooterView(footer);
            footer = null;
        }
        if (results != null) {
            // An empty page, or any page on a filterable host, clears fresh, so loadMore asks for
            // no further pages.
            if (results.isEmpty() || state.host.filterable) state.fresh = false;
            if (append || state.host.results == null) {
                state.offset = 40;
                state.host.results = results;
                state.host.adapter = new ResultAdapter(state.host);
                // The footer is added before setAdapter and removed right after, which makes
                // ListView wrap the adapter so footers can still be added later.
                footer = LayoutInflater.from(AppContextHolder.getContext()).inflate(LayoutIds.tail_row, state.host.listView, false);
                state.host.listView.addFooterView(footer);
                state.host.listView.setAdapter(state.host.adapter);
                if (state.host.filterable) state.host.adapter.getFilter().filter(state.query);
                state.host.listView.removeFooterView(footer);
                footer = null;
            }else {
                // The offset moves on by 40 whatever the page size: a page fetched at offset 40
                // sets the next offset to 80.
                state.offset = offset + 40;
                state.host.results.addAll(results);
                state.host.adapter.notifyDataSetChanged();
            }
        }
        // On failure the old results are cleared and the error text is shown; the error flag lets
        // setQuery reload even an unchanged query.
        if (results == null) {
            state.fresh = false;
            state.error = true;
            if (state.host.results != null) {
                state.host.results.clear();
            }
            if (state.host.adapter != null) state.host.adapter.notifyDataSetChanged();
            View errorText = state.host.rootView.findViewById(ResourceIds.error_text);
            errorText.setVisibility(View.VISIBLE);
        }
        state.loading = false;
        // Only the newest queued query runs, because filterAndReload just records the query and
        // sets this flag while a load is going.
        if (state.pendingReload) {
            state.pendingReload = false;
            new LoadPageTask(state).execute();
        }
    }
}
