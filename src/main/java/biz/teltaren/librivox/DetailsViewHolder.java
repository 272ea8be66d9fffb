/*
 * RecyclerView row holder for the details screen that keeps the row view and a reference to its
 * activity.
 */
package biz.teltaren.librivox;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class DetailsViewHolder extends RecyclerView.ViewHolder {

    final LibriVoxDetailsActivity activity;

    DetailsViewHolder(LibriVoxDetailsActivity activity, View v) {
        super(v);
        this.activity = activity;
    }
}
