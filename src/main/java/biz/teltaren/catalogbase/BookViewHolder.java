/*
 * Holds the child views of one catalog row, looked up once when the holder is built, so later
 * binding can reuse them without searching the layout again.
 */
package biz.teltaren.catalogbase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class BookViewHolder extends RecyclerView.ViewHolder {
    final ImageView coverImage, downloadedIcon, star;
    final TextView bookName, authorName, price;
    final RatingBar ratingBar;
    final ProgressBar progress;

    /**
     * Each field is final and set here from itemView. A cast throws ClassCastException if the view
     * for an id is a different widget type, and an id missing from the row layout leaves that
     * field null.
     */
    BookViewHolder(View itemView) {
        super(itemView);

        coverImage = (ImageView) itemView.findViewById(ResourceIds.cover_image);
        bookName = (TextView) itemView.findViewById(ResourceIds.book_name);
        authorName = (TextView) itemView.findViewById(ResourceIds.author_name);
        downloadedIcon = (ImageView) itemView.findViewById(ResourceIds.book_downloaded_icon);
        price = (TextView) itemView.findViewById(ResourceIds.price);
        ratingBar = (RatingBar) itemView.findViewById(ResourceIds.ratingbar);
        progress = (ProgressBar) itemView.findViewById(ResourceIds.progress);
        star = (ImageView) itemView.findViewById(ResourceIds.star);
    }
}
