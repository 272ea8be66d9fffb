/*
 * Ends a review load by clearing the loading flag and refreshing the list.
 */
package biz.teltaren.librivox;

import android.support.v7.widget.RecyclerView;

class ReviewRefreshRunnable implements Runnable {
    final RecyclerView.Adapter adapter;
    final ReviewViewActivity activity;

    ReviewRefreshRunnable(ReviewViewActivity activity, RecyclerView.Adapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Cleared before notifying so the recount drops the trailing progress row.
        activity.loadingMore = false;
        adapter.notifyDataSetChanged();
    }
}
