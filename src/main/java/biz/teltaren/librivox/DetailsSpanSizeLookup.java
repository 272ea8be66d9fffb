/*
 * Makes each ad position in the details grid fill a whole row of spanCount cells, while each
 * chapter item takes one cell.
 */
package biz.teltaren.librivox;

import android.support.v7.widget.GridLayoutManager;

class DetailsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final LibriVoxDetailsActivity details;

    DetailsSpanSizeLookup(LibriVoxDetailsActivity details)
    {
        this.details = details;
    }

    @Override
    public int getSpanSize(int position) {
        return details.isAdPosition(position) ? details.spanCount : 1;
    }
}
