/*
 * Holds the query and paging flags for one list host and decides whether a query change filters
 * the loaded results or starts a LoadPageTask; the task writes the flags back when it finishes.
 */
package biz.teltaren.catalogbase;

class SearchState {
    String query;
    int offset;
    boolean loading;
    boolean pendingReload;
    boolean hasMore;
    boolean fresh;
    boolean error;
    final ListHost host;

    SearchState(ListHost host) {
        super();
        this.host = host;
        offset = 0;
        loading = false;
        pendingReload = false;
        hasMore = true;
        fresh = true;
        error = false;
        // query is still null here, so "" never equals it and constructing a state starts the
        // first load at once, which needs host.filterable to be set already.
        setQuery("");
    }

    void setQuery(String query) {
        // After an error the stored query is cleared so even the same text reloads, which is what
        // retry depends on.
        if (error) {
            fresh = true;
            error = false;
            this.query = null;
        }

        if (!query.equals(this.query)) filterAndReload(query);
    }

    void retry() {
        if (error) setQuery(query);
    }

    void loadMore() {
        if (!loading) {
            if (fresh) {
                // Clearing hasMore makes the task append a page under a footer row instead of
                // restarting the list.
                hasMore = false;
                new LoadPageTask(this).execute();
            }
        }
    }

    void filterAndReload(final String newText) {
        query = newText;
        if (!fresh && host.filterable) {
            // filter the loaded results instead of reloading
            if (host.adapter != null) host.adapter.getFilter().filter(newText);
        }else {
            fresh = !host.filterable;
            offset = 0;
            hasMore = true;
            if (loading) {
                pendingReload = true;
            }else {new LoadPageTask(this).execute(); }
        }
    }
}
