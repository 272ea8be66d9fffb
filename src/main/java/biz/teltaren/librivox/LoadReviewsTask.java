/*
 * Fetches reviews off the main thread and updates shared adapter state back on the main thread.
 * doInBackground builds a catalog client from the application context and asks it for the first
 * book's reviews. onPostExecute replaces the adapter's list with the result and then calls the
 * callback whether or not the fetch gave anything.
 */
package biz.teltaren.librivox;

import android.os.AsyncTask;

import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.model.BaseBook;

import java.util.List;

/**
 * Fetches a book's reviews from the server in the background, puts them in the adapter's list, then
 * runs the callback on the main thread. When the fetch fails the list keeps the reviews it had.
 */
class LoadReviewsTask extends AsyncTask<BaseBook, Void, List> {
    final Runnable callback;
    final ReviewListAdapter adapter;

    LoadReviewsTask(Runnable callback, ReviewListAdapter adapter) {
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    protected List doInBackground(BaseBook... books) {
        LibriVoxCatalog catalog = new LibriVoxCatalog(adapter.context.getApplicationContext());
        // Only the first book is read, so execute must be given at least one book or this index
        // throws.
        return catalog.getReviews(books[0]);
    }

    @Override
    protected void onPostExecute(List reviews) {
        if (reviews != null) {
            // Filled in place: the list is the book's own, where Review.getUserReview looks for the
            // user's review.
            adapter.reviews.clear();
            adapter.reviews.addAll(reviews);
        }
        // Runs even when reviews is null, so the caller hears that the fetch ended either way.
        callback.run();
    }
}
