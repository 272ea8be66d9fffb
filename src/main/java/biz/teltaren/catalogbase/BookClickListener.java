/*
 * Handles a tap on a book row. The adapter's clickHandler gets the first chance, and when it is
 * absent or returns false the book opens itself in the adapter's activity.
 */
package biz.teltaren.catalogbase;

import android.app.ActivityOptions;
import android.os.Build;
import android.view.View;

class BookClickListener implements View.OnClickListener {
    final BookAdapter adapter;
    final CatalogBook book;
    final BookViewHolder holder;

    BookClickListener(BookAdapter bookAdapter, CatalogBook book, BookViewHolder holder) {
        adapter = bookAdapter;
        this.book = book;
        this.holder = holder;
    }

    public void onClick(View view) {
        if (adapter.clickHandler == null
                || !adapter.clickHandler.onItemClick(adapter, book)) {
            ActivityOptions options = null;
            // On API 21 and later the cover becomes the shared element, and the name set on it
            // must equal the one passed to makeSceneTransitionAnimation. Below that, options stay
            // null.
            if (Build.VERSION.SDK_INT >= 21) {
                holder.coverImage.setTransitionName("album_cover_details");
                options = ActivityOptions.makeSceneTransitionAnimation(adapter.activity, holder.coverImage, "album_cover_details");
            }
            book.open(adapter.activity, options);
        }
    }
}
