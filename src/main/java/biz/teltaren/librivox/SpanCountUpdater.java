/*
 * Runnable that copies the grid layout manager's current column count into the details activity
 * and derives spannedItemCount from it.
 */
package biz.teltaren.librivox;

import biz.teltaren.catalogbase.support.GridAutofitLayoutManager;

class SpanCountUpdater implements Runnable {

    final GridAutofitLayoutManager manager;
    final LibriVoxDetailsActivity activity;

    SpanCountUpdater(LibriVoxDetailsActivity activity,
                     GridAutofitLayoutManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void run() {
        activity.spanCount = manager.getSpanCount();
        // Four full rows plus one item: with 3 columns, 4 * 3 + 1 gives 13.
        activity.spannedItemCount = 4 * activity.spanCount + 1;
    }
}
