/*
 * Passes one ReviewRating to a worker thread, where the catalog's rateReview sends it. Its integer
 * result becomes the task's result, and like any AsyncTask the object runs once.
 */
package biz.teltaren.librivox.client;

import android.os.AsyncTask;

import biz.teltaren.librivox.model.ReviewRating;

/**
 * Sends a thumbs up or down on a review off the main thread.
 */
class ReviewResultTask extends AsyncTask<Void, Void, Integer> {
    final LibriVoxCatalog catalog;
    private final ReviewRating rating;

    ReviewResultTask(LibriVoxCatalog catalog, ReviewRating rating) {
        this.catalog = catalog;
        this.rating = rating;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return catalog.rateReview(rating);
    }
}
