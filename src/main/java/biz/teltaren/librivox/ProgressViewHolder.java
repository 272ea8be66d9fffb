package biz.teltaren.librivox;

import android.support.v7.widget.RecyclerView;
import android.view.View;

// Blank view holder to be the progress circle
class ProgressViewHolder extends RecyclerView.ViewHolder {
    final ReviewViewActivity activity;

    /**
     * Holds the inflated progress_row as is. Nothing is bound to it later.
     */
    ProgressViewHolder(ReviewViewActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
    }
}
