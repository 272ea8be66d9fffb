/*
 * Fills the details screen's grid with the book's chapter rows and, unless ads are disabled, extra
 * ad rows mixed in. The activity decides which adapter positions hold ads and maps the other
 * positions to chapter indexes. The count, the view type and the binding all go through those same
 * activity rules.
 */
package biz.teltaren.librivox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import biz.teltaren.catalogbase.BookAdapter;

class DetailsChapterAdapter extends BookAdapter {
    final LibriVoxDetailsActivity details;

    DetailsChapterAdapter(LibriVoxDetailsActivity details, ViewGroup container) {
        super(details.dataSource, details.viewType, details, container, true, new DetailsContextMenuListener(details));
        this.details = details;
    }

    @Override
    public int getItemCount() {
        int adjustedCount = super.getItemCount();
        if (details.adsDisabled()) {
            return adjustedCount;
        }
        // Adds one ad per spannedItemCount - 1 chapters, plus one more. With spannedItemCount 5
        // and 12 chapters that is 12 / 4 + 1 = 4 ads, so 16 rows. spannedItemCount must exceed 1,
        // or the division throws.
        return adjustedCount + (adjustedCount / (details.spannedItemCount - 1) + 1);
    }

    /**
     * The chapter count without ad rows.
     */
    int getBookCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (details.isAdPosition(position)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows need no binding. Chapter rows are bound at their position with the ads removed.
        if (!details.isAdPosition(position))
            super.onBindViewHolder(holder, details.toChapterIndex(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType)
        {
            case 0:
                return super.onCreateViewHolder(parent, viewType);
            case 1: {
                View view = ((LibriVoxApp) LibriVoxApp.getApp()).createAdView(details, parent);
                return new DetailsViewHolder(details, view);
            }
            default:
                // getItemViewType only returns types 0 and 1.
                throw new IllegalStateException("Unexpected view type " + viewType);
        }
    }
}
