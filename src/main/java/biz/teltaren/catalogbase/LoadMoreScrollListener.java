/*
 * Shows the adapter's loading indicator when a list view is scrolled to its last item and hides it
 * otherwise; it starts no fetch itself.
 */
package biz.teltaren.catalogbase;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final BookAdapter adapter;

    LoadMoreScrollListener(BookAdapter bookAdapter) {
        adapter = bookAdapter;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int totalCount) {
        // Example: first visible 30 plus 10 visible equals 40 items, so the end is reached. The
        // sum is compared with the adapter's count, not totalCount.
        if (firstVisible + visibleCount == adapter.getItemCount()) {
            if (!adapter.endReached && adapter.autoLoad) {
                adapter.showLoading();
            }
        } else {
            adapter.hideLoading();
        }
    }
}
