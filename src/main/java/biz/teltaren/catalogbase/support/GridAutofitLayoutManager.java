/*
 * Grid layout manager that recomputes its column count from the list's inner width before each
 * layout pass.
 */
package biz.teltaren.catalogbase.support;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A grid with as many columns of the given width as fit the list's width.
 */
public class GridAutofitLayoutManager extends GridLayoutManager {
    private final int columnWidth;

    public GridAutofitLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        this.columnWidth = columnWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0 && columnWidth > 0) {
            // Example: 1080 px less 32 px of padding, over 300 px columns, gives 3. A list
            // narrower than one column still gets 1. Before measurement the width is 0, so the
            // previous count (1 at first) stays.
            setSpanCount(Math.max(1, width / columnWidth));
        }
        super.onLayoutChildren(recycler, state);
    }
}
