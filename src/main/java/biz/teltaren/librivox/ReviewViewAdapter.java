package biz.teltaren.librivox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import biz.teltaren.librivox.ids.LayoutIds;

/**
 * Feeds the review screen's RecyclerView from the activity's ReviewListAdapter, adding one
 * progress row after the last review row while the activity is loading more. ReviewListAdapter
 * creates and binds type 0 rows. Type 1 is the progress row, which needs no binding.
 */
class ReviewViewAdapter extends RecyclerView.Adapter {
    final ReviewViewActivity activity;
    ReviewViewAdapter(ReviewViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        int count = activity.reviewList.getCount();
        // With 4 rows and loadingMore set, the count is 5 and position 4 is the progress row.
        return (activity.loadingMore)? count + 1 : count;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (activity.loadingMore && position == activity.reviewList.getCount()) return 1;
        else return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (activity.loadingMore && position == activity.reviewList.getCount()) {
            // But it already has an indeterminate progress bar, so...
        } else {
            activity.reviewList.bindHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: // REVIEW
                return activity.reviewList.createHolder(parent);
            case 1: // PROGRESS
                View v = activity.getLayoutInflater().inflate(LayoutIds.progress_row, parent, false);
                return new ProgressViewHolder(activity, v);
            default:
                // getItemViewType returns only 0 or 1, so this is not reached.
                throw new IllegalStateException("Unknown view type " + viewType);
        }
    }
}
